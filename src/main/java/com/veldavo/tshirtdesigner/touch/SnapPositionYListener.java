package com.veldavo.tshirtdesigner.touch;

import com.nineoldandroids.animation.ValueAnimator;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Moves the vertical offset during the snap-back; lastOffsetY is left to SnapStateYListener.
 */
class SnapPositionYListener implements ValueAnimator.AnimatorUpdateListener {

    private final TshirtView view;

    SnapPositionYListener(TshirtView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animation frame writes the value into the live vertical offset and redraws.
        view.offsetY = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
