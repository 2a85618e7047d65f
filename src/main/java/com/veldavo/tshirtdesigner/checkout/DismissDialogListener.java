/*
 * Dialog button handler that just dismisses its dialog; SendClickListener passes itself in when
 * building its send-in-progress alert.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SendClickListener parent;

    DismissDialogListener(SendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
