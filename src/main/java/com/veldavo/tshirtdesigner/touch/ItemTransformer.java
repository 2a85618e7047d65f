/*
 * Builds the matrices that draw an image item inside its box at one of four quarter-turn
 * orientations. One builder is for screen drawing; the other takes an offset and applies
 * EmailSender.scale. The class also rotates the selected item by a quarter turn, storing the
 * orientation in the item's text size field as 90 plus the angle. The box is turned about its
 * centre by swapping width and height, then moved and, if needed, shrunk to fit inside the view's
 * shapeBounds, before the design is saved and the view redrawn.
 */
package com.veldavo.tshirtdesigner.touch;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.checkout.EmailSender;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

/**
 * Applies geometry transforms (translate, rotate, scale) to drawable items.
 */
public class ItemTransformer {

    /**
     * The angle is the item's text size minus 90, so a stored 180 means a 90-degree clockwise
     * turn.
     */
    public static void applyImageTransform(android.graphics.Matrix transform,
                                           TshirtDrawableItemV2 item) {
        float translateX = 0;
        float translateY = 0;
        int angle = (int) item.getTextSize() - 90;
        float scaleWidth = item.getObjectXsize() / item.getImage().getWidth();
        float scaleHeight = item.getObjectYsize() / item.getImage().getHeight();

        // For a quarter turn, the box already has width and height swapped relative to the bitmap.
        // So the bitmap's height is matched to the box width and its width to the box height: a
        // 400×200 bitmap in a 100×200 box scales by 0.5 both ways.
        if (angle == 90 || angle == 270) {
            scaleWidth = item.getObjectXsize() / item.getImage().getHeight();
            scaleHeight = item.getObjectYsize() / item.getImage().getWidth();
        }

        // The pivot is the box corner where the bitmap's top-left lands after rotating: top-left
        // for 0, top-right for 90, bottom-right for 180 and bottom-left for 270. Any other angle
        // leaves the pivot at 0, 0.
        switch (angle) {
            case 0:
                translateX = item.getObjectXPos();
                translateY = item.getObjectYPos();
                break;
            case 90:
                translateX = item.getObjectXPos() + item.getObjectXsize();
                translateY = item.getObjectYPos();
                break;
            case 180:
                translateX = item.getObjectXPos() + item.getObjectXsize();
                translateY = item.getObjectYPos() + item.getObjectYsize();
                break;
            case 270:
                translateX = item.getObjectXPos();
                translateY = item.getObjectYPos() + item.getObjectYsize();
                break;
        }

        // The steps apply in the order translate, rotate, then scale, all about the pivot. Because
        // scaling comes after rotating, it works along canvas axes, which is why the scale factors
        // above are swapped for quarter turns.
        transform.setTranslate(translateX, translateY);
        transform.postRotate(angle, translateX, translateY);
        transform.postScale(scaleWidth, scaleHeight, translateX, translateY);
    }

    /**
     * Same as applyImageTransform, but positions are taken relative to offsetX and offsetY,
     * converted to print pixels, and shifted by the margin.
     */
    public static void applyImageTransformWithOffset(Matrix transform,
            TshirtDrawableItemV2 item, float offsetX, float offsetY, int margin) {
        // Uses the same pivot choice as applyImageTransform, but each pivot coordinate is taken
        // relative to offsetX or offsetY, passed through EmailSender.scale, then shifted by the
        // margin.
        float translateX = 0;
        float translateY = 0;
        int angle = (int) item.getTextSize() - 90;

        float scaleWidth = item.getObjectXsize() / item.getImage().getWidth();
        float scaleHeight = item.getObjectYsize() / item.getImage().getHeight();

        if (angle == 90 || angle == 270) {
            scaleWidth = item.getObjectXsize() / item.getImage().getHeight();
            scaleHeight = item.getObjectYsize() / item.getImage().getWidth();
        }

        switch (angle) {
            case 0:
                translateX = margin + EmailSender.scale(item.getObjectXPos() - offsetX);
                translateY = EmailSender.scale(item.getObjectYPos() - offsetY) + margin;
                break;
            case 90:
                translateX = margin + EmailSender.scale(item.getObjectXPos() + item.getObjectXsize() - offsetX);
                translateY = EmailSender.scale(item.getObjectYPos() - offsetY) + margin;
                break;
            case 180:
                translateX = margin + EmailSender.scale(item.getObjectXPos() + item.getObjectXsize() - offsetX);
                translateY = EmailSender.scale(item.getObjectYPos() + item.getObjectYsize() - offsetY) + margin;
                break;
            case 270:
                translateX = margin + EmailSender.scale(item.getObjectXPos() - offsetX);
                translateY = EmailSender.scale(item.getObjectYPos()  + item.getObjectYsize() - offsetY) + margin;
                break;
        }

        transform.setTranslate(translateX, translateY);
        transform.postRotate(angle, translateX, translateY);
        // The scale factors are also passed through EmailSender.scale, as the pivot positions are.
        transform.postScale(
                EmailSender.scale(scaleWidth),
                EmailSender.scale(scaleHeight),
                translateX, translateY);
    }

    /**
     * Steps the stored orientation through 90, 180, 270 and 360, then back to 90; it does nothing
     * when no item is selected.
     */
    public static void rotateClockwise(MainActivity activity) {
        if (activity.toolController.hasSelectedItem()) {
            TshirtDrawableItemV2 selected = activity.toolController.getSelectedItem();
            int newOrientation = (int) selected.getTextSize() + 90;

            // A new value of 450 would mean 360 degrees, so it wraps to 90.
            if (newOrientation - 90 == 360) newOrientation = 90;
            selected.setTextSize(newOrientation);

            // Recentring must use the old width and height, so it runs before the swap. An item at
            // 100, 100 sized 200×100 moves to 150, 50 and becomes 100×200, keeping its centre at
            // 200, 150.
            recenterAfterRotate(selected);
            swapWidthHeight(selected);
            clampToRect(selected, activity.tshirtView.shapeBounds);
            activity.saveCurrentDesign();
            activity.tshirtView.invalidate();
        }
    }

    private static void recenterAfterRotate(TshirtDrawableItemV2 item) {
        item.setObjectXPos(item.getObjectXPos() + item.getObjectXsize() / 2
                - item.getObjectYsize() / 2);
        item.setObjectYPos(item.getObjectYPos() + item.getObjectYsize() / 2
                - item.getObjectXsize() / 2);
    }

    /**
     * First moves the item inside rect on each axis. If it is still wider or taller than rect, it
     * shrinks the item to fit, keeping its width-to-height ratio, and pins it to the left or top
     * edge.
     */
    private static void clampToRect(TshirtDrawableItemV2 item, Rect rect) {
        if (item.getObjectYPos() + item.getObjectYsize() > rect.bottom) {
            item.setObjectYPos(rect.bottom - item.getObjectYsize());
        }
        if (item.getObjectYPos() < rect.top) {
            item.setObjectYPos(rect.top);
        }
        if (item.getObjectXPos() < rect.left) {
            item.setObjectXPos(rect.left);
        }
        if (item.getObjectXPos() + item.getObjectXsize() > rect.right) {
            item.setObjectXPos(rect.right - item.getObjectXsize());
        }
        // The ratio is read before the width changes; for example, in a 500-wide rect, a 600×300
        // item becomes 500×250 at rect.left.
        if (item.getObjectXsize() > rect.width()) {
            float ratio = item.getObjectXsize() / item.getObjectYsize();
            item.setObjectXsize(rect.width());
            item.setObjectXPos(rect.left);
            item.setObjectYsize(item.getObjectXsize() / ratio);
        }
        if (item.getObjectYsize() > rect.height()) {
            float ratio = item.getObjectXsize() / item.getObjectYsize();
            item.setObjectYsize(rect.height());
            item.setObjectYPos(rect.top);
            item.setObjectXsize(ratio * item.getObjectYsize());
        }
    }

    public static void rotateCounterClockwise(MainActivity activity) {
        if (activity.toolController.hasSelectedItem()) {
            TshirtDrawableItemV2 selected = activity.toolController.getSelectedItem();
            int newOrientation = (int) selected.getTextSize() - 90;

            // A result of 0 would mean an angle of -90, so it wraps to 360, the stored value for
            // 270 degrees.
            if (newOrientation - 90 == -90) newOrientation = 360;
            selected.setTextSize(newOrientation);

            recenterAfterRotate(selected);
            swapWidthHeight(selected);
            clampToRect(selected, activity.tshirtView.shapeBounds);
            activity.saveCurrentDesign();
            activity.tshirtView.invalidate();
        }
    }

    private static void swapWidthHeight(TshirtDrawableItemV2 item) {
        float temp = item.getObjectXsize();
        item.setObjectXsize(item.getObjectYsize());
        item.setObjectYsize(temp);
    }
}
