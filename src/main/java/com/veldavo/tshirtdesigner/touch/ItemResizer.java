/*
 * Turns a drag on one of the selected item's two resize handles into a new position and size. The
 * bottom-right handle moves the right and bottom edges and keeps the top-left corner fixed; the
 * top-left handle does the opposite. Sizes of 30 or less, and sizes that reach the view's
 * shapeBounds, are rejected, so the item keeps its last valid size. Text items then have their
 * text size refitted to the new width.
 */
package com.veldavo.tshirtdesigner.touch;

import android.view.MotionEvent;

import com.veldavo.tshirtdesigner.TshirtItemController;
import com.veldavo.tshirtdesigner.TshirtView;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

/**
 * Handles resizing of items via the two resize handles (bottom-right and top-left).
 */
public class ItemResizer {

    /**
     * Returns width divided by height when the item keeps its aspect ratio, else 1; a 300 by 150
     * item gives 2.
     */
    public static float getSelectedAspectRatio(TshirtView view) {
        TshirtDrawableItemV2 selected = view.activity.toolController.getSelectedItem();
        return selected.keepAspectRatio
                ? selected.getObjectXsize() / selected.getObjectYsize()
                : 1f;
    }

    public static void resizeBottomRight(MotionEvent event, TshirtView view) {
        TshirtDrawableItemV2 selected = view.activity.toolController.getSelectedItem();
        // The handle's centre lies the selection padding plus half a handle (screen pixels) past
        // the item's corner, so that much is subtracted to map the drag point onto the corner.
        float centerOffset = view.selectionPadding + view.handleSize / 2f;

        float newWidth = CoordinateUtils.toCanvasX(event.getX() - centerOffset, view)
                - selected.getObjectXPos();
        float maxWidth = view.shapeBounds.right - selected.getObjectXPos();

        float newHeight = CoordinateUtils.toCanvasY(event.getY() - centerOffset, view)
                - selected.getObjectYPos();
        float maxHeight = view.shapeBounds.bottom - selected.getObjectYPos();

        // The longer side follows the finger and the other side is derived from view.aspectRatio.
        // With ratio 2 and a new width of 300, the height becomes 150; with ratio 0.5 and a height
        // of 300, the width becomes 150.
        if (selected.keepAspectRatio) {
            if (view.aspectRatio > 1) {
                newHeight = newWidth / view.aspectRatio;
            } else {
                newWidth = view.aspectRatio * newHeight;
            }
            // Both sides are applied or neither is, so the ratio is never broken by one side
            // hitting a limit.
            if (newWidth <= 30 || newHeight <= 30) { /* too small, ignore */ }
            else if (newWidth >= maxWidth || newHeight >= maxHeight) { /* too large, ignore */ }
            else {
                selected.setObjectXsize(newWidth);
                selected.setObjectYsize(newHeight);
            }
        } else {
            // Without a fixed ratio, each side is checked and applied on its own, so one side can
            // change while the other is held at a limit.
            if (newWidth <= 30) { /* too small */ }
            else if (newWidth >= maxWidth) { /* too large */ }
            else {
                selected.setObjectXsize(newWidth);
            }

            if (newHeight <= 30) { /* too small */ }
            else if (newHeight >= maxHeight) { /* too large */ }
            else {
                selected.setObjectYsize(newHeight);
            }
        }

        // text item
        if (selected.getType() == TshirtDrawableItemV2.TEXT) {
            TshirtItemController.matchTextSizeToWidth(selected, view);
        }
    }

    public static void resizeTopLeft(MotionEvent event, TshirtView view) {
        TshirtDrawableItemV2 selected = view.activity.toolController.getSelectedItem();
        float centerOffset = view.selectionPadding + view.handleSize / 2f;

        // This handle lies up and to the left of the corner, so the offset is added here instead
        // of subtracted.
        float newX = CoordinateUtils.toCanvasX(event.getX() + centerOffset, view);
        // The right edge stays put, so the width changes by however far the left edge moves: x
        // 100, width 200 and a new x of 80 give width 220.
        float newWidth = selected.getObjectXsize()
                - (newX - selected.getObjectXPos());

        float newY = CoordinateUtils.toCanvasY(centerOffset + event.getY(), view);
        float newHeight = selected.getObjectYsize()
                - (newY - selected.getObjectYPos());

        if (selected.keepAspectRatio) {
            if (view.aspectRatio > 1) {
                newHeight = newWidth / view.aspectRatio;
                // newY is recomputed from the derived height so the bottom edge stays where it
                // was.
                newY = selected.getObjectYPos()
                        + selected.getObjectYsize() - newHeight;
            } else {
                newWidth = view.aspectRatio * newHeight;
                newX = selected.getObjectXPos()
                        + selected.getObjectXsize() - newWidth;
            }
            if (newWidth <= 30 || newHeight <= 30) { /* too small, ignore */ }
            else if (newX <= view.shapeBounds.left || newY <= view.shapeBounds.top) { /* outside canvas, ignore */ }
            else {
                selected.setObjectXPos(newX);
                selected.setObjectXsize(newWidth);
                selected.setObjectYPos(newY);
                selected.setObjectYsize(newHeight);
            }
        } else {
            if (newWidth <= 30) { /* too small */ }
            else if (newX <= view.shapeBounds.left) { /* outside canvas */ }
            else {
                selected.setObjectXPos(newX);
                selected.setObjectXsize(newWidth);
            }

            if (newHeight <= 30) { /* too small */ }
            else if (newY <= view.shapeBounds.top) { /* outside canvas */ }
            else {
                selected.setObjectYPos(newY);
                selected.setObjectYsize(newHeight);
            }
        }

        // text item
        if (selected.getType() == TshirtDrawableItemV2.TEXT) {
            TshirtItemController.matchTextSizeToWidth(selected, view);
        }
    }
}
