/*
 * Finishes a vertical snap-back animation by storing where it stopped as the base offset that
 * TshirtView's pan adds the next drag to.
 */
package com.veldavo.tshirtdesigner.touch;

import com.veldavo.tshirtdesigner.TshirtView;

class SnapStateYListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    private final TshirtView view;

    SnapStateYListener(TshirtView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Storing the final vertical offset lets the next drag start from the snapped position.
        view.lastOffsetY = view.offsetY;
    }

    /**
     * Start, cancel and repeat need no action; only the end records the offset.
     */
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}
}
