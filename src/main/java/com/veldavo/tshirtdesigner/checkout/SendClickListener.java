/*
 * Starts one design email per click unless an earlier send is still marked in progress. The check
 * box decides whether name, phone and comments become the details text that EmailSender appends to
 * the body. The status flag is set here, and EmailSender records the send time that the guard
 * compares with.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.App;

import java.util.Date;

class SendClickListener implements View.OnClickListener {
    final EmailActivity activity;
    private final CheckBox includeDetailsBox;
    private final EditText nameInput;
    private final EditText phoneInput;
    private final EditText commentsInput;

    SendClickListener(EmailActivity activity, CheckBox includeDetailsBox, EditText nameInput, EditText phoneInput, EditText commentsInput) {
        this.activity = activity;
        this.includeDetailsBox = includeDetailsBox;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.commentsInput = commentsInput;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View view) {
        // Seconds since the last send was started
        long secondsSinceLastSend = (new Date().getTime() - App.getInstance().orderInfo.lastSendTime) / 1000L;
        // A send blocks new ones for 180 seconds only: with status 1 and 120 s elapsed the alert
        // shows, while at 200 s the send goes ahead even if the status is still 1.
        if ((App.getInstance().orderInfo.getEmailStatus() == 1) && (secondsSinceLastSend < 180L)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EmailActivity.instance);
            builder.setTitle("Error: already sending email.");
            builder.setNegativeButton("Close", new DismissDialogListener(this));
            builder.setMessage("Email sending is in progress.\nPlease wait until it finishes before sending more emails.");
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        if (this.includeDetailsBox.isChecked()) {
            // When unchecked, activity.emailText is left as it was and passed on unchanged.
            this.activity.emailText = ("\nAdditional Details:\nName: " + this.nameInput.getText().toString() + "\nPhone: " + this.phoneInput.getText().toString() + "\nDetails/Comments: " + this.commentsInput.getText().toString() + "\n");
        }
        // Set before sending, so an immediate second tap hits the guard above.
        App.getInstance().orderInfo.setEmailStatus(1);
        new EmailSender(EmailActivity.instance, this.activity.emailText).send();
    }
}
