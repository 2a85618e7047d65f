/*
 * On OK, reads the dialog's text field and passes the string to MainActivity.addText.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.MainActivity;

class TextConfirmListener implements DialogInterface.OnClickListener {
    private final EditText textInput;
    private final MainActivity activity;
    final AddTextClickListener owner;

    TextConfirmListener(AddTextClickListener clickListener, MainActivity activity, EditText et) {
        owner = clickListener;
        this.activity = activity;
        textInput = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read here, not when the listener is built, so the final typed value is used.
        // AlertDialog closes the dialog after this returns.
        activity.addText(textInput.getText().toString());
    }

}
