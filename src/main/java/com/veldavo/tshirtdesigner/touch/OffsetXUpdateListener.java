/*
 * Drives a TshirtView's horizontal pan: each animation frame stores the animator's value in
 * offsetX and redraws.
 */
package com.veldavo.tshirtdesigner.touch;

import com.nineoldandroids.animation.ValueAnimator;
import com.veldavo.tshirtdesigner.TshirtView;

class OffsetXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final TshirtView view;

	OffsetXUpdateListener(TshirtView v) {
		this.view = v;
	}

	// apply the animated horizontal offset and redraw
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values.
		view.offsetX = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
