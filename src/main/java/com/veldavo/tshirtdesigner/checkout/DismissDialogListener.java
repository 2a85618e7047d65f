package com.veldavo.tshirtdesigner.checkout;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The parent reference is never used.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final SendClickListener parent;

    DismissDialogListener(SendClickListener paramSendClickListener) {
        this.parent = paramSendClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
