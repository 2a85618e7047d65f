package com.veldavo.tshirtdesigner.touch;

import com.nineoldandroids.animation.ValueAnimator;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Copies each frame of a horizontal snap-back animation into the view's offsetX and invalidates
 * the view so it redraws at that pan position.
 */
class SnapPositionListener implements ValueAnimator.AnimatorUpdateListener {

    private final TshirtView view;

    SnapPositionListener(TshirtView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.offsetX = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
