package com.veldavo.tshirtdesigner.touch;

import com.a.a.l;
import com.a.a.s;
import com.veldavo.tshirtdesigner.TshirtView;

class SnapPositionListener implements s {

    private final TshirtView view;

    SnapPositionListener(TshirtView view) {
        this.view = view;
    }

    @Override
    public void a(l animation) {
        // Each animation frame writes the value into the live offset and redraws.
        view.offsetX = (Float) animation.e();
        view.invalidate();
    }
}
