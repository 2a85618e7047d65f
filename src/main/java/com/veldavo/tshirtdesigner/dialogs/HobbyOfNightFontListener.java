/*
 * Handles the h0bby_of_night button in the font picker: it applies the hobby_of_night.ttf asset
 * font through the item panel's activity, then closes the picker dialog.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;

class HobbyOfNightFontListener implements View.OnClickListener {
    final FontPickerListener owner;
    private final AlertDialog dialog;

    HobbyOfNightFontListener(FontPickerListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        owner.owner.activity.changeTypeface("fonts/hobby_of_night.ttf");
        dialog.dismiss();
    }
}
