/*
 * Tracks the outline width seek bar for one item fixed at construction.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.widget.SeekBar;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

class OutlineWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ItemOptionsPanel owner;
    private final TshirtDrawableItemV2 item;

    OutlineWidthSeekBarListener(ItemOptionsPanel owner, TshirtDrawableItemV2 item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress step applies the weight at once, so the canvas follows the drag.
        owner.activity.applyOutlineWeight(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //DO NOTHING
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving and refreshing the outline button happen only when the touch ends, so a drag
        // saves once rather than once per step.
        owner.activity.saveCurrentDesign();
        owner.updateOutlineButton(item);
    }
}
