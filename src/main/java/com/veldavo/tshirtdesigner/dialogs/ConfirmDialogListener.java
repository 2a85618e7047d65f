/*
 * Handles confirmation of deleting the selected design item, then brings the selection, item list,
 * counts and saved design up to date.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final ItemOptionsPanel owner;
    ConfirmDialogListener(ItemOptionsPanel owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // removeItem is given the current selection, so this call must come before clearSelection.
        // Saving comes last, so the stored design no longer holds the removed item.
        owner.activity.toolController.removeItem(owner.activity, owner.activity.toolController.getSelectedItem());
        owner.activity.clearSelection();
        owner.activity.itemsListController.refreshAdapter();
        owner.activity.updateItemCounts();
        owner.activity.saveCurrentDesign();
    }
}
