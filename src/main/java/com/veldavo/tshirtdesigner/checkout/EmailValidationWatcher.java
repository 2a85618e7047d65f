package com.veldavo.tshirtdesigner.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps the send button enabled only while the field holds a syntactically valid address. Each
 * valid value is stored as the app's user email. An invalid entry leaves the previously stored
 * address unchanged.
 */
class EmailValidationWatcher implements TextWatcher {
    final EmailActivity activity;
    private final EditText emailField;
    private final Button sendButton;
    private final TextView errorView;

    EmailValidationWatcher(EmailActivity paramEmailActivity,
                           EditText paramEditText1, Button paramButton,
                           TextView paramTextView) {
        this.activity = paramEmailActivity;
        this.emailField = paramEditText1;
        this.sendButton = paramButton;
        this.errorView = paramTextView;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
                                  int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
        // The field is read directly rather than from the change arguments, so the check always
        // sees the full current text.
        if (!Patterns.EMAIL_ADDRESS
                .matcher(this.emailField.getText().toString()).matches()) {
            this.sendButton.setEnabled(false);
            this.errorView.setVisibility(View.VISIBLE);
            return;
        }
        this.sendButton.setEnabled(true);
        this.errorView.setVisibility(View.INVISIBLE);
        this.activity.app.setUserEmail(this.emailField.getText().toString());
    }
}
