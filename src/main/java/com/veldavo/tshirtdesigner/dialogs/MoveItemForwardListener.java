/*
 * Swaps the selected item with the one just after it in the design's item list. It then updates
 * the layer buttons, the item list and the canvas, and saves the design.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

import java.util.Collections;

class MoveItemForwardListener implements View.OnClickListener {
    final ItemOptionsPanel editor;

    MoveItemForwardListener(ItemOptionsPanel panel) {
        editor = panel;
    }

    @Override
    public void onClick(View v) {
        TshirtDrawableItemV2 selectedItem = editor.activity.toolController.getSelectedItem();
        int currentItemIndex = App.getInstance().design.currentTshirtItemsList.indexOf(selectedItem);
        // Needs an index below the last one: for [A, B, C] with B selected, the list becomes [A,
        // C, B].
        Collections.swap(App.getInstance().design.currentTshirtItemsList, currentItemIndex, currentItemIndex + 1);

        editor.updateLayerButtonsState();
        editor.activity.itemsListController.refreshAdapter();
        editor.canvas.invalidate();
        editor.activity.saveCurrentDesign();
    }
}
