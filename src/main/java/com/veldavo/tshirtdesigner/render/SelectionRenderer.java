/*
 * Draws the selection outline around an item, plus optional handle bitmaps at three corners. Sizes
 * are divided by the view's scaleFactor so they keep the same on-screen size at every zoom. The
 * frame colour is white on red, pink or orange shirts and red otherwise, and the three show flags
 * pick which handles appear.
 */
package com.veldavo.tshirtdesigner.render;

import android.graphics.Color;
import android.graphics.RectF;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.TshirtView;
import com.veldavo.tshirtdesigner.dialogs.GarmentPanel;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

/**
 * Draws the selection frame, resize handle, and rotate handle around a selected item.
 */
public class SelectionRenderer {

    public static void drawSelectionFrame(TshirtView view, TshirtDrawableItemV2 item) {
        // Adjust frame color based on shirt color
        if (view.tshirtColor == Color.RED || view.tshirtColor == GarmentPanel.pink
                || view.tshirtColor == GarmentPanel.orange) {
            view.selectionPaint.setColor(Color.WHITE);
        } else {
            view.selectionPaint.setColor(Color.RED);
        }

        // The width is 2 density-scaled pixels on screen, or 2.5 times that when highlighting. At
        // density 2 and scaleFactor 2 it is 2 canvas units, which the zoom draws 4 pixels wide;
        // highlighted, it is 5 units and 10 pixels.
        if (view.highlightSelection) {
            view.selectionPaint.setStrokeWidth(
                    2 / view.scaleFactor * 2.5f * MainActivity.getInstance().density);
        } else {
            view.selectionPaint.setStrokeWidth(
                    2 / view.scaleFactor * MainActivity.getInstance().density);
        }

        // selectionPadding is in screen pixels; dividing by scaleFactor converts it to canvas
        // units, so the frame sits that far outside the item's box on every side.
        float padding = view.selectionPadding / view.scaleFactor;

        // Selection frame
        view.canvas.drawRect(
                item.getObjectXPos() - padding,
                item.getObjectYPos() - padding,
                item.getObjectXsize() + item.getObjectXPos() + padding,
                item.getObjectYsize() + item.getObjectYPos() + padding,
                view.selectionPaint);

        // Bottom-right resize handle
        if (view.showBottomRightHandle) {
            // The handle is a square handleSize screen pixels wide, rounded in canvas units. Its
            // top-left corner touches the frame's bottom-right corner, so it lies diagonally
            // outside the frame.
            RectF target = new RectF(
                    item.getObjectXPos() + item.getObjectXsize() + padding,
                    item.getObjectYPos() + item.getObjectYsize() + padding,
                    item.getObjectXPos() + item.getObjectXsize()
                            + padding + Math.round(view.handleSize / view.scaleFactor),
                    item.getObjectYPos() + item.getObjectYsize()
                            + padding + Math.round(view.handleSize / view.scaleFactor));
            view.canvas.drawBitmap(view.resizeHandleBitmap, null, target, view.fillPaint);
        }

        // Top-left resize handle
        if (view.showTopLeftHandle) {
            // This mirrors the bottom-right handle: this square's bottom-right corner touches the
            // frame's top-left corner.
            RectF target = new RectF(
                    item.getObjectXPos() - padding
                            - Math.round(view.handleSize / view.scaleFactor),
                    item.getObjectYPos() - padding
                            - Math.round(view.handleSize / view.scaleFactor),
                    item.getObjectXPos() - padding,
                    item.getObjectYPos() - padding);
            view.canvas.drawBitmap(view.resizeHandleBitmap, null, target, view.fillPaint);
        }

        // Bottom-left rotate handle
        if (view.showBottomLeftHandle) {
            // The rotate handle lies outside the bottom-left corner: its right edge is the frame's
            // left side and its top is the frame's bottom.
            RectF target = new RectF(
                    item.getObjectXPos() - padding
                            - Math.round(view.handleSize / view.scaleFactor),
                    item.getObjectYPos() + padding + item.getObjectYsize(),
                    item.getObjectXPos() - padding,
                    item.getObjectYPos() + padding + item.getObjectYsize()
                            + Math.round(view.handleSize / view.scaleFactor));
            view.canvas.drawBitmap(view.rotateHandleBitmap, null, target, view.fillPaint);
        }
    }
}
