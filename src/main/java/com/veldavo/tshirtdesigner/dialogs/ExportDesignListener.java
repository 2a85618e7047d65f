package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.touch.ItemTransformer;

/**
 * Passes the owning panel's activity to ItemTransformer.rotateClockwise when clicked.
 */
class ExportDesignListener implements View.OnClickListener {
    final ItemOptionsPanel owner;
    ExportDesignListener(ItemOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ItemTransformer.rotateClockwise(owner.activity);
    }
}
