/*
 * Maps a touch to canvas coordinates and selects the first item in the design's list whose box
 * contains it. It clears any previous selection and shows that item's options panel. It returns
 * true when an item was hit and false otherwise.
 */
package com.veldavo.tshirtdesigner.touch;

import android.view.MotionEvent;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

import java.util.ArrayList;

/**
 * Determines which item on the canvas was tapped and selects it.
 */
public class ItemHitTester {

    public static boolean selectItemAt(MotionEvent event, TshirtView view) {
        float canvasX = CoordinateUtils.toCanvasX(event.getX(), view);
        float canvasY = CoordinateUtils.toCanvasY(event.getY(), view);

        // Items are checked in list order and the loop stops at the first hit, so where items
        // overlap, the earlier one in the list is chosen.
        for (TshirtDrawableItemV2 item
                : (ArrayList<TshirtDrawableItemV2>) App.getInstance().design.currentTshirtItemsList) {
            // The tests are strict, so a touch exactly on an edge misses: for a box at x 100 with
            // width 50, only 100 < x < 150 hits.
            if (canvasX - item.getObjectXPos() > 0
                    && canvasX - (item.getObjectXPos() + item.getObjectXsize()) < 0
                    && canvasY - item.getObjectYPos() > 0
                    && canvasY - (item.getObjectYPos() + item.getObjectYsize()) < 0) {

                view.activity.clearSelection();
                item.setSelected(true);
                view.activity.itemOptionsPanel.showItemOptions(item);
                return true;
            }
        }
        return false;
    }
}
