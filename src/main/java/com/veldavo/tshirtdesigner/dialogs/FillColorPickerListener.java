package com.veldavo.tshirtdesigner.dialogs;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Applies the colour chosen in the fill colour picker to the selected item. Cancel leaves the item
 * unchanged.
 */
class FillColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ItemOptionsPanel owner;

    FillColorPickerListener(ItemOptionsPanel owner) {
        this.owner=owner;
    }
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        //DO NOTIN ON Cancel
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // After the colour is set, the canvas is redrawn and then the design is saved, so the
        // stored copy holds the new colour.
        owner.activity.toolController.getSelectedItem().setColor(color);
        owner.canvas.invalidate();
        owner.activity.saveCurrentDesign();
    }
}
