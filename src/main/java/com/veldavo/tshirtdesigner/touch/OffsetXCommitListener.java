package com.veldavo.tshirtdesigner.touch;

import com.a.a.a;
import com.a.a.b;
import com.veldavo.tshirtdesigner.TshirtView;

class OffsetXCommitListener implements b {
	private final TshirtView view;

	OffsetXCommitListener(TshirtView v) {
		this.view = v;
	}

	@Override
	public void a(a animation) {
		// Copies the current offset into savedOffsetX when the callback runs, so later gestures
		// start from where the animation left it.
		this.view.savedOffsetX = this.view.offsetX;
	}

	@Override
	public void b(a animation) {
	}

	@Override
	public void c(a animation) {
	}
}
