/*
 * On click, makes the stored text field focusable in touch mode again, so a field whose focus was
 * cleared can take it on the next tap; its enabled state is left untouched.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnClickListener {
    final EmailActivity activity;
    private final EditText textField;

    EditTextFocusListener(EmailActivity activity,
                          EditText textField) {
        this.activity = activity;
        this.textField = textField;
    }

    @Override
    public void onClick(View view) {
        this.textField.setFocusableInTouchMode(true);
    }
}
