/*
 * Handles Retry in the upload-error dialog. It puts UiStatusListener back on the shared order info
 * and, when the email status is 0 or 3, sends the email again through EmailSender.
 */
package com.garsatix.checkout_0_1;

import android.content.DialogInterface;
import android.util.Log;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.checkout.EmailSender;

class RetryListener implements DialogInterface.OnClickListener {
    final CheckoutActivity activity;

    RetryListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.d("zzz", "IN retry_listener.onClick");

        Log.d("zzz", "retry_listener.onClick turning on listener");
        // Registered before the send, so that status changes caused by the send can reach the
        // listener.
        App.getInstance().orderInfo.addChangeListener(activity.statusListener);
        if (App.getInstance().orderInfo.getEmailStatus() == 3 ||
                App.getInstance().orderInfo.getEmailStatus() == 0)
            new EmailSender(activity.activity, "").send();
    }
}
