/*
 * Closes the add-text dialog without adding anything; since the dialog is cancelable, back also
 * dismisses it.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class TextCancelListener implements DialogInterface.OnClickListener {
    final AddTextClickListener owner;

    TextCancelListener(AddTextClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
