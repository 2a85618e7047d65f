package com.veldavo.tshirtdesigner.touch;

import com.veldavo.tshirtdesigner.TshirtView;

/**
 * When a horizontal snap-back animation ends, copies the view's settled offsetX into lastOffsetX;
 * the start, cancel and repeat callbacks do nothing.
 */
class SnapStateListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    private final TshirtView view;

    SnapStateListener(TshirtView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        view.lastOffsetX = view.offsetX;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}
}
