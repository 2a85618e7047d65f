package com.veldavo.tshirtdesigner.touch;

import com.a.a.l;
import com.a.a.s;
import com.veldavo.tshirtdesigner.TshirtView;

class OffsetXUpdateListener implements s {
	private final TshirtView view;

	OffsetXUpdateListener(TshirtView v) {
		this.view = v;
	}

	// apply the animated horizontal offset and redraw
	@Override
	public void a(l animation) {
		// The animated value is unboxed as a Float, so the animation must be built with float
		// values or this cast fails.
		view.offsetX = (Float) animation.e();
		view.invalidate();
	}
}
