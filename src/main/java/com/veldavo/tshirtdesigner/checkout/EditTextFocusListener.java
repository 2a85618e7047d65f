package com.veldavo.tshirtdesigner.checkout;

import android.view.View;
import android.widget.EditText;

/**
 * Makes the bound field focusable by touch when it is clicked.
 */
class EditTextFocusListener implements View.OnClickListener {
    final EmailActivity activity;
    private final EditText textField;

    EditTextFocusListener(EmailActivity paramEmailActivity,
                          EditText paramEditText) {
        this.activity = paramEmailActivity;
        this.textField = paramEditText;
    }

    @Override
    public void onClick(View paramView) {
        this.textField.setFocusableInTouchMode(true);
    }
}
