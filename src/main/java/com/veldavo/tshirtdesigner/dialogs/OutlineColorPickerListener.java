/*
 * Applies the colour chosen in the outline colour picker to the selected item, redraws the canvas
 * and saves. Cancel leaves everything unchanged.
 */
package com.veldavo.tshirtdesigner.dialogs;

import yuku.ambilwarna.AmbilWarnaDialog;

class OutlineColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ItemOptionsPanel owner;
    OutlineColorPickerListener(ItemOptionsPanel owner) {
        this.owner=owner;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {

    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        owner.activity.toolController.getSelectedItem().setOutlineColor(color);
        owner.canvas.invalidate();
        owner.activity.saveCurrentDesign();
    }
}
