/*
 * Keeps the view's pan offsets within limits while a touch or fling is under way. It first stores
 * hard limits (maxOffsetX/Y and minOffsetX/Y) on the view. For each edge, it then lets the offset
 * pass a soft bound but pulls it back by a resistance that grows with the square of the excess,
 * and finally caps it at the hard limit. SnapBackAnimator tests the same soft bounds to glide the
 * view back once movement stops.
 */
package com.veldavo.tshirtdesigner.touch;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Keeps the canvas from scrolling too far past its edges and applies overscroll resistance.
 */
public class CanvasBoundsClamper {

    public static void clampCanvasPosition(TshirtView view) {
        view.maxOffsetX = 0;
        // For example, canvasSize 1000, scaleFactor 2 and viewWidth 800 give minOffsetX -1200.
        view.minOffsetX = -(App.getInstance().canvasSize * view.scaleFactor - view.viewWidth);
        view.maxOffsetY = -((view.originY - App.getInstance().shirtMargin / 2) * view.scaleFactor);
        view.minOffsetY = -((App.getInstance().canvasSize * 1.5f - view.originY
                + App.getInstance().shirtMargin / 2) * view.scaleFactor);

        // Horizontal: left edge
        float leftBound = -(App.getInstance().shirtMargin / 2f * view.scaleFactor);
        // At scaleFactor 1, going 50 px past the bound gives 0.0035 × 2500 = 8.75 px of pull-back.
        // Going 100 px past gives 35, which the cap lowers to 30. Dividing by scaleFactor halves
        // the pull at scale 2.
        if (view.offsetX > leftBound && (view.isTouchActive || view.isFlinging)) {
            view.overscroll = view.offsetX - leftBound;
            view.overscroll = (float) (0.0035 * Math.pow(view.overscroll, 2)) / view.scaleFactor;
            if (view.overscroll > 30) view.overscroll = 30;
            view.offsetX -= view.overscroll;
            if (view.offsetX > view.maxOffsetX) view.offsetX = view.maxOffsetX;
        }

        // Horizontal: right edge
        float rightBound = -((App.getInstance().canvasSize
                - App.getInstance().shirtMargin / 2) * view.scaleFactor - view.viewWidth);
        if (view.offsetX < rightBound && (view.isTouchActive || view.isFlinging)) {
            // This difference is negative, but squaring makes the resistance positive, so adding
            // it moves offsetX back toward the bound.
            view.overscroll = view.offsetX - rightBound;
            view.overscroll = (float) (0.0035 * Math.pow(view.overscroll, 2)) / view.scaleFactor;
            if (view.overscroll > 30) view.overscroll = 30;
            view.offsetX += view.overscroll;
            if (view.offsetX < view.minOffsetX) view.offsetX = view.minOffsetX;
        }

        // Vertical: top edge
        float topBound = -(view.originY * view.scaleFactor);
        // maxOffsetY lies half a shirtMargin (scaled) beyond topBound, so the offset may pass
        // topBound by that much before the hard cap applies.
        if (view.offsetY > topBound && (view.isTouchActive || view.isFlinging)) {
            view.overscroll = view.offsetY - topBound;
            view.overscroll = (float) (0.0035 * Math.pow(view.overscroll, 2)) / view.scaleFactor;
            if (view.overscroll > 30) view.overscroll = 30;
            view.offsetY -= view.overscroll;
            if (view.offsetY > view.maxOffsetY) view.offsetY = view.maxOffsetY;
        }

        // Vertical: bottom edge
        float bottomBound = -((App.getInstance().canvasSize * 1.5f - view.originY) * view.scaleFactor);
        // The bottom test subtracts viewHeight from offsetY, and the hard limit is shifted
        // by the same amount.
        if (view.offsetY - view.viewHeight < bottomBound && (view.isTouchActive || view.isFlinging)) {
            view.overscroll = view.offsetY - view.viewHeight - bottomBound;
            view.overscroll = (float) (0.0035 * Math.pow(view.overscroll, 2)) / view.scaleFactor;
            if (view.overscroll > 30) view.overscroll = 30;
            view.offsetY += view.overscroll;
            if (view.offsetY - view.viewHeight < view.minOffsetY) {
                view.offsetY = view.minOffsetY + view.viewHeight;
            }
        }
    }
}
