/*
 * Dismisses the dialog whose button it is attached to and changes no other state.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ItemOptionsPanel editor;

    DismissDialogListener(ItemOptionsPanel panel) {
        editor = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
