package com.veldavo.tshirtdesigner.touch;

import com.a.a.l;
import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Animates the canvas view back within bounds after the user stops scrolling.
 */
public class SnapBackAnimator {

    /**
     * X and Y are checked on their own, so one or two animations may start. The bounds match those
     * in CanvasBoundsClamper, which must be kept in step.
     */
    public static void snapIntoBounds(TshirtView view) {
        float leftBound = -(App.getInstance().zoomLevel / 2f * view.scaleFactor);
        if (view.offsetX > leftBound) animateXOffset(leftBound, view);

        float rightBound = -((App.getInstance().canvasHeight
                - App.getInstance().zoomLevel / 2) * view.scaleFactor - view.scaledCanvasHeight);
        if (view.offsetX < rightBound) animateXOffset(rightBound, view);

        float topBound = -(view.originY * view.scaleFactor);
        if (view.offsetY > topBound) animateYOffset(topBound, view);

        float bottomBound = -((App.getInstance().canvasHeight * 1.5f - view.originY) * view.scaleFactor);
        if (view.offsetY - view.scaledCanvasWidth < bottomBound) {
            // The target adds scaledCanvasWidth back, because the test compared offsetY minus that
            // width.
            animateYOffset(bottomBound + view.scaledCanvasWidth, view);
        }
    }

    private static void animateXOffset(float target, TshirtView view) {
        // Each animation runs for 200 ms from the current offset to the bound, updating the offset
        // on each frame.
        l animator = l.a(new float[] { view.offsetX, target });
        animator.a(200L);
        animator.a(new SnapPositionListener(view));
        animator.a(new SnapStateListener(view));
        animator.a();
    }

    private static void animateYOffset(float target, TshirtView view) {
        l animator = l.a(new float[] { view.offsetY, target });
        animator.a(200L);
        animator.a(new SnapPositionYListener(view));
        animator.a(new SnapStateYListener(view));
        animator.a();
    }
}
