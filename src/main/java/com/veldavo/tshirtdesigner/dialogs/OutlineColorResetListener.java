/*
 * Opens the panel's outline colour picker, starting from the selected item's current outline
 * colour.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

class OutlineColorResetListener implements View.OnClickListener {
    final ItemOptionsPanel owner;
    OutlineColorResetListener(ItemOptionsPanel owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.showOutlineColorPicker(owner.activity.toolController.getSelectedItem().getOutlineColor());
    }
}
