/*
 * Copies the checkbox state into the keepAspectRatio flag of the item given at construction, not
 * the current selection, and saves the design.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;
import android.widget.CheckBox;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

class KeepAspectRatioListener implements View.OnClickListener {
    final ItemOptionsPanel owner;
    private final TshirtDrawableItemV2 item;
    private final MainActivity activity;

    KeepAspectRatioListener(ItemOptionsPanel owner, TshirtDrawableItemV2 item, MainActivity activity) {
        this.owner=owner;
        this.item=item;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // Both branches save right after changing the flag, so the stored design always matches
        // the checkbox after a click.
        if (cb.isChecked()) {
            item.keepAspectRatio = true;
            activity.saveCurrentDesign();
        }
        else {
            item.keepAspectRatio = false;
            activity.saveCurrentDesign();
        }
    }
}
