/*
 * After scrolling stops, tests the pan offsets against the same soft bounds that
 * CanvasBoundsClamper uses. For each bound that is overshot, it starts a 200 ms animation back to
 * that bound. Horizontal and vertical animations run independently, each with its own listeners
 * that write the animated value into the view's offset.
 */
package com.veldavo.tshirtdesigner.touch;

import com.nineoldandroids.animation.ValueAnimator;
import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Animates the canvas view back within bounds after the user stops scrolling.
 */
public class SnapBackAnimator {

    public static void snapIntoBounds(TshirtView view) {
        float leftBound = -(App.getInstance().shirtMargin / 2f * view.scaleFactor);
        if (view.offsetX > leftBound) animateXOffset(leftBound, view);

        float rightBound = -((App.getInstance().canvasSize
                - App.getInstance().shirtMargin / 2) * view.scaleFactor - view.viewWidth);
        if (view.offsetX < rightBound) animateXOffset(rightBound, view);

        float topBound = -(view.originY * view.scaleFactor);
        if (view.offsetY > topBound) animateYOffset(topBound, view);

        float bottomBound = -((App.getInstance().canvasSize * 1.5f - view.originY) * view.scaleFactor);
        if (view.offsetY - view.viewHeight < bottomBound) {
            // The target adds viewHeight back, because the test compared offsetY minus that
            // width.
            animateYOffset(bottomBound + view.viewHeight, view);
        }
    }

    /**
     * The update listener writes each animated value into offsetX and redraws; the state listener
     * stores offsetX in lastOffsetX when the animation ends.
     */
    private static void animateXOffset(float target, TshirtView view) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { view.offsetX, target });
        animator.setDuration(200L);
        animator.addUpdateListener(new SnapPositionListener(view));
        animator.addListener(new SnapStateListener(view));
        animator.start();
    }

    private static void animateYOffset(float target, TshirtView view) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { view.offsetY, target });
        animator.setDuration(200L);
        animator.addUpdateListener(new SnapPositionYListener(view));
        animator.addListener(new SnapStateYListener(view));
        animator.start();
    }
}
