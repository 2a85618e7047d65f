/*
 * Drives checkout from change events on the shared order info. Each event is matched, in order,
 * against the current charge status and email status. Every case except PreStart returns once it
 * acts. UI work is posted to the owner's handler as Runnables, while submitCreditCardInfo and
 * navigateToReceipt run directly on the thread that delivers the event. Email status 2 starts the
 * charge, and Done with status 2 opens the receipt; statuses 1, 0 and 3 show the design progress
 * dialog, resend the email, or show the upload error.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;
import android.util.Log;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.ChargeCardStatus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class UiStatusListener implements PropertyChangeListener {
    Activity activity;
    final CheckoutActivity owner;

    public UiStatusListener(CheckoutActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        Log.d("zzz", "in UiStatusListener constructer");
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        Log.d("zzz", "in UiStatusListener.propertyChange");
        String propertyName = propertyChangeEvent.getPropertyName();
        // A null old or new value throws NullPointerException here, before any case runs.
        String propertyOldValue = propertyChangeEvent.getOldValue().toString();
        String propertyNewValue = propertyChangeEvent.getNewValue().toString();
        ChargeCardStatus curchargeCardStatus = App.getInstance().orderInfo.chargeCardStatus;
        Integer curEmailStatus = App.getInstance().orderInfo.getEmailStatus();

        Log.d("zzz", "propertyName: " + propertyName);
        Log.d("zzz", "propertyOldValue: " + propertyOldValue);
        Log.d("zzz", "propertyNewValue: " + propertyNewValue);
        Log.d("zzz", "curchargeCardStatus: " + curchargeCardStatus.toString());
        Log.d("zzz", "curEmailStatus: " + curEmailStatus.toString());

        // Checked first for every event: it dismisses the dialog directly and posts the connection
        // error, and showRetryDialog then unregisters this listener.
        if (!App.getInstance().isOnline()) {
            Log.d("zzz", "Showing Dialog: Unable to connect to the Internet");
            if (owner.progressDialog != null)
                owner.progressDialog.dismiss();
            owner.handler.post(new ShowConnectionErrorRunnable(this));
            return;
        }

        // PreStart does not return, so later cases also see this event; with email status 0, for
        // example, the resend is posted as well.
        if (propertyName.equals("chargeCardStatus") && App.getInstance().orderInfo.chargeCardStatus == ChargeCardStatus.PreStart) {
            Log.d("zzz", "Showing Dialog: Sending Checkout Info");
            owner.handler.post(new ShowSendingCheckoutRunnable(this));
        }

        // A failed charge ends handling here, whatever the email status.
        if (propertyName.equals("chargeCardStatus") && App.getInstance().orderInfo.chargeCardStatus == ChargeCardStatus.Failed) {
            Log.d("zzz", "Dismissing Dialog");
            Log.d("zzz", "Showing Dialog: ShowRetryDialog");
            owner.handler.post(new ShowErrorRunnable(this));

            Log.d("zzz", "return");
            return;
        }


        // The charge starts once the email status is 2, unless a charge is already Started or
        // Done; it runs on the event's thread, not through the handler.
        if (App.getInstance().orderInfo.chargeCardStatus != ChargeCardStatus.Done &&
                App.getInstance().orderInfo.chargeCardStatus != ChargeCardStatus.Started &&
                App.getInstance().orderInfo.getEmailStatus() == 2) {
            Log.d("zzz", "calling SubmitCreditCardInfo");
            owner.submitCreditCardInfo();

            Log.d("zzz", "return");
            return;
        }

        // Both parts are finished: the dismiss is posted, but navigateToReceipt runs at once and
        // unregisters this listener.
        if (App.getInstance().orderInfo.chargeCardStatus == ChargeCardStatus.Done &&
                App.getInstance().orderInfo.getEmailStatus() == 2) {
            Log.d("zzz", "Dismissing Dialog");
            Log.d("zzz", "Navigating to Reciept");
            owner.handler.post(new DismissProgressRunnable(this));
            owner.navigateToReceipt(activity);
            Log.d("zzz", "Exit");

            Log.d("zzz", "return");
            return;
        }

        // Email status 1 with the charge Done or Pending, the latter as set by showRetryDialog,
        // replaces the progress dialog with the design-upload one.
        if ((App.getInstance().orderInfo.chargeCardStatus == ChargeCardStatus.Done ||
                App.getInstance().orderInfo.chargeCardStatus == ChargeCardStatus.Pending)
                && App.getInstance().orderInfo.getEmailStatus() == 1) {
            Log.d("zzz", "Showing Dialog: Sending T-Shirt Design");
            owner.handler.post(new ShowSendingDesignRunnable(this));

            Log.d("zzz", "return");
            return;
        }

        // Email status 0 posts a new email send, not a dialog.
        if (App.getInstance().orderInfo.getEmailStatus() == 0) {
            Log.d("zzz", "Dismissing Dialog");
            Log.d("zzz", "Showing Dialog: ShowRetryDialog");
            owner.handler.post(new ShowRetryDialogRunnable(this));

            Log.d("zzz", "return");
            return;
        }

        // Email status 3 posts the upload error dialog, which offers Retry.
        if (App.getInstance().orderInfo.getEmailStatus() == 3) {
            Log.d("zzz", "Dismissing Dialog");
            Log.d("zzz", "Showing Dialog: ShowRetryDialog");
            owner.handler.post(new ShowUploadErrorRunnable(this));

            Log.d("zzz", "return");
            return;
        }

        // Reached when no case matches; for example, charge Started with email status 1 passes
        // every test above.
        Log.d("zzz", "Exiting UiStatusListener.propertyChange");
    }
}
