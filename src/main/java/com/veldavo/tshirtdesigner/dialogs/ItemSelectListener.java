package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

/**
 * Selects the tapped list row's item on the canvas and in the item editor.
 */
class ItemSelectListener implements AdapterView.OnItemClickListener {
    final ItemsListController owner;

    ItemSelectListener(ItemsListController controller) {
        owner = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The design is cleared before the new selection is made.
        owner.activity.clearDesign();
        // The row's object is taken from the adapter, so it is the same instance stored in the
        // design list.
        TshirtDrawableItemV2 choosenObj = (TshirtDrawableItemV2) parent.getItemAtPosition(position);
        owner.activity.tshirtView.selectItem(choosenObj);
        owner.activity.designItemManager.showItemOptions(choosenObj);
        // Marks the tapped row as selected for its visual state.
        view.setSelected(true);
    }
}
