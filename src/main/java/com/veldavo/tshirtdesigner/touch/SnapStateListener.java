package com.veldavo.tshirtdesigner.touch;

import com.veldavo.tshirtdesigner.TshirtView;

class SnapStateListener implements com.a.a.b {

    private final TshirtView view;

    SnapStateListener(TshirtView view) {
        this.view = view;
    }

    @Override
    public void a(com.a.a.a animation) {
        // Called when the animation ends; storing the final offset lets the next drag start from
        // the snapped position.
        view.lastOffsetX = view.offsetX;
    }

    @Override
    public void b(com.a.a.a animation) {}

    @Override
    public void c(com.a.a.a animation) {}
}
