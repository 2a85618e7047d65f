/*
 * Rechecks the email field on every change against the platform's email address pattern. A match
 * enables the send button, hides the error view and passes the address to setUserEmail on the
 * activity's app. Anything else disables the button and shows the error. The other two watcher
 * callbacks do nothing.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class EmailValidationWatcher implements TextWatcher {
    final EmailActivity activity;
    private final EditText emailField;
    private final Button sendButton;
    private final TextView errorView;

    EmailValidationWatcher(EmailActivity activity,
                           EditText emailField, Button sendButton,
                           TextView errorView) {
        this.activity = activity;
        this.emailField = emailField;
        this.sendButton = sendButton;
        this.errorView = errorView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                              int before, int count) {
        if (!Patterns.EMAIL_ADDRESS
                .matcher(this.emailField.getText().toString()).matches()) {
            this.sendButton.setEnabled(false);
            this.errorView.setVisibility(View.VISIBLE);
            return;
        }
        this.sendButton.setEnabled(true);
        // INVISIBLE rather than GONE keeps the error view's space, so the layout does not shift as
        // the address becomes valid.
        this.errorView.setVisibility(View.INVISIBLE);
        // Invalid input returns earlier, so the last valid address stays stored while the user is
        // mid-edit.
        this.activity.app.setUserEmail(this.emailField.getText().toString());
    }
}
