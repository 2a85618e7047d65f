package com.veldavo.tshirtdesigner.touch;

import com.nineoldandroids.animation.Animator;
import com.veldavo.tshirtdesigner.TshirtView;

class OffsetXCommitListener implements Animator.AnimatorListener {
	private final TshirtView view;

	OffsetXCommitListener(TshirtView v) {
		this.view = v;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Copies the current offset into lastOffsetX when the callback runs, so later gestures
		// start from where the animation left it.
		this.view.lastOffsetX = this.view.offsetX;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
