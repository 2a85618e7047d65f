package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was pressed and does nothing else.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final EditTextClickListener owner;
    DialogDismissListener(EditTextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
