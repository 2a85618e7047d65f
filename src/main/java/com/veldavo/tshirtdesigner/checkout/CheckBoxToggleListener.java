/*
 * Turns a click on a check box into the enabled or disabled state of three input fields and the
 * colour of their labels. All six views come in through the constructor and are only changed,
 * never replaced. The check state is read after the platform has already toggled the box, so it
 * reflects the new value. Disabled fields also lose focusability, and EditTextFocusListener can
 * later restore touch focus on a single field.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables the message, phone and name fields and shows their labels in white when the box is
 * checked. Otherwise it disables them, makes them non-focusable and greys the labels. It relies on
 * being attached to a CheckBox.
 */
class CheckBoxToggleListener implements View.OnClickListener {
    final EmailActivity activity;
    private final EditText messageInput;
    private final EditText phoneInput;
    private final EditText nameInput;
    private final TextView messageLabel;
    private final TextView phoneLabel;
    private final TextView nameLabel;

    CheckBoxToggleListener(EmailActivity activity,
                           EditText messageInput, EditText phoneInput,
                           EditText nameInput, TextView messageLabel,
                           TextView phoneLabel, TextView nameLabel) {
        this.activity = activity;
        this.messageInput = messageInput;
        this.phoneInput = phoneInput;
        this.nameInput = nameInput;
        this.messageLabel = messageLabel;
        this.phoneLabel = phoneLabel;
        this.nameLabel = nameLabel;
    }

    @Override
    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            this.messageInput.setEnabled(true);
            // Making a view focusable in touch mode also makes it focusable, which undoes the
            // setFocusable(false) of the unchecked branch.
            this.messageInput.setFocusableInTouchMode(true);
            this.phoneInput.setEnabled(true);
            this.phoneInput.setFocusableInTouchMode(true);
            this.nameInput.setEnabled(true);
            this.nameInput.setFocusableInTouchMode(true);
            this.messageLabel.setTextColor(Color.WHITE);
            this.phoneLabel.setTextColor(Color.WHITE);
            this.nameLabel.setTextColor(Color.WHITE);
            // Returns so the disabling steps below never run for a checked box.
            return;
        }
        this.messageInput.setEnabled(false);
        // Clearing focusability also clears focusable-in-touch-mode, so a tap cannot put the
        // cursor in the disabled field.
        this.messageInput.setFocusable(false);
        this.phoneInput.setEnabled(false);
        this.phoneInput.setFocusable(false);
        this.nameInput.setEnabled(false);
        this.nameInput.setFocusable(false);

        this.messageLabel.setTextColor(Color.rgb(69, 69, 69));
        this.phoneLabel.setTextColor(Color.rgb(69, 69, 69));
        this.nameLabel.setTextColor(Color.rgb(69, 69, 69));
    }
}
