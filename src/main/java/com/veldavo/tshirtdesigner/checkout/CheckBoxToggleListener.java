package com.veldavo.tshirtdesigner.checkout;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables the name, phone and comments fields and shows their labels in white when the box is
 * checked. Otherwise it disables them, makes them non-focusable and greys the labels. It relies on
 * being attached to a CheckBox.
 */
class CheckBoxToggleListener implements View.OnClickListener {
    final EmailActivity activity;
    private final EditText nameInput;
    private final EditText phoneInput;
    private final EditText commentsInput;
    private final TextView nameLabel;
    private final TextView phoneLabel;
    private final TextView commentsLabel;

    CheckBoxToggleListener(EmailActivity paramEmailActivity,
                           EditText paramEditText1, EditText paramEditText2,
                           EditText paramEditText3, TextView paramTextView1,
                           TextView paramTextView2, TextView paramTextView3) {
        this.activity = paramEmailActivity;
        this.nameInput = paramEditText1;
        this.phoneInput = paramEditText2;
        this.commentsInput = paramEditText3;
        this.nameLabel = paramTextView1;
        this.phoneLabel = paramTextView2;
        this.commentsLabel = paramTextView3;
    }

    @Override
    public void onClick(View paramView) {
        if (((CheckBox) paramView).isChecked()) {
            this.nameInput.setEnabled(true);
            this.nameInput.setFocusableInTouchMode(true);
            this.phoneInput.setEnabled(true);
            this.phoneInput.setFocusableInTouchMode(true);
            this.commentsInput.setEnabled(true);
            this.commentsInput.setFocusableInTouchMode(true);
            // -1 is 0xFFFFFFFF, which is opaque white.
            this.nameLabel.setTextColor(-1);
            this.phoneLabel.setTextColor(-1);
            this.commentsLabel.setTextColor(-1);
            return;
        }
        this.nameInput.setEnabled(false);
        this.nameInput.setFocusable(false);
        this.phoneInput.setEnabled(false);
        this.phoneInput.setFocusable(false);
        this.commentsInput.setEnabled(false);
        this.commentsInput.setFocusable(false);

        this.nameLabel.setTextColor(Color.rgb(69, 69, 69));
        this.phoneLabel.setTextColor(Color.rgb(69, 69, 69));
        this.commentsLabel.setTextColor(Color.rgb(69, 69, 69));
    }
}
