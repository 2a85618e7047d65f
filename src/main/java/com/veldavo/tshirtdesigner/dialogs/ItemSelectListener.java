/*
 * Handles a tap on a row of the design's item list. The tapped item becomes the canvas selection,
 * its options panel opens, and the row is marked selected.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final ItemsListController owner;

    ItemSelectListener(ItemsListController controller) {
        owner = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The earlier selection is cleared before the new one is made.
        owner.activity.clearSelection();
        // The adapter's entry at that position is the drawable item itself, so it is cast
        // directly.
        TshirtDrawableItemV2 chosenItem = (TshirtDrawableItemV2) parent.getItemAtPosition(position);
        owner.activity.tshirtView.selectItem(chosenItem);
        owner.activity.itemOptionsPanel.showItemOptions(chosenItem);
        view.setSelected(true);
    }
}
