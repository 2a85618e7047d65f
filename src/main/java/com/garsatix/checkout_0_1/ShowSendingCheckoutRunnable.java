/*
 * Shows an indeterminate progress dialog while checkout info is being sent, storing it in the
 * activity's progressDialog so that later runnables can dismiss it.
 */
package com.garsatix.checkout_0_1;

import android.app.ProgressDialog;

class ShowSendingCheckoutRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowSendingCheckoutRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        statusListener.owner.progressDialog = ProgressDialog.show(statusListener.activity,
                "Loading", "Sending Checkout Info", true);
    }
}
