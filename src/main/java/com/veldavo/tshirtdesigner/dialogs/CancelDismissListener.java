/*
 * Handles the font picker's Cancel button by dismissing the dialog that owns it; the typeface
 * stays as it was.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final FontPickerListener owner;
    CancelDismissListener(FontPickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
