/*
 * Passes the owning panel's activity to ItemTransformer.rotateCounterClockwise when clicked.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.touch.ItemTransformer;

class SaveDesignListener implements View.OnClickListener {
    final ItemOptionsPanel owner;

    SaveDesignListener(ItemOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ItemTransformer.rotateCounterClockwise(owner.activity);
    }
}
