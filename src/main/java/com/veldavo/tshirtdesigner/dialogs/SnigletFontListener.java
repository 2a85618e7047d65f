/*
 * Handles the Sniglet button in the font picker: it applies the sniglet_regular.otf asset font
 * through the item panel's activity, then closes the picker dialog.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;

class SnigletFontListener implements View.OnClickListener {
    final FontPickerListener owner;
    private final AlertDialog dialog;

    SnigletFontListener(FontPickerListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.changeTypeface("fonts/sniglet_regular.otf");
        dialog.dismiss();
    }
}
