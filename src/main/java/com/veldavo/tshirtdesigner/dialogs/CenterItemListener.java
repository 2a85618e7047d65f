/*
 * Centers the selected item horizontally on the shirt shape, then refreshes the center button,
 * redraws and saves the design.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

class CenterItemListener implements View.OnClickListener {
    final ItemOptionsPanel editor;

    CenterItemListener(ItemOptionsPanel panel) {
        editor = panel;
    }

    @Override
    public void onClick(View v) {
        TshirtDrawableItemV2 itemToCenter = editor.activity.toolController.getSelectedItem();
        // Left edge is the shape center minus half the item width: center 300 and width 100 give x
        // 250. The y position is left unchanged.
        itemToCenter.setObjectXPos(editor.canvas.shapeBounds.centerX() - itemToCenter.getObjectXsize() / 2.0F);
        editor.updateCenterButton();
        editor.canvas.invalidate();
        editor.activity.saveCurrentDesign();
    }
}
