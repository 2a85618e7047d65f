/*
 * Handles the Goudy button in the font picker: it applies the oflgoudystm.otf asset font through
 * the item panel's activity, then closes the picker dialog.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;

class GoudyFontListener implements View.OnClickListener {
    final FontPickerListener owner;
    private final AlertDialog dialog;

    GoudyFontListener(FontPickerListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        owner.owner.activity.changeTypeface("fonts/oflgoudystm.otf");
        dialog.dismiss();
    }
}
