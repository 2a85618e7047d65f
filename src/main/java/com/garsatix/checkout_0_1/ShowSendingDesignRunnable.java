package com.garsatix.checkout_0_1;

import android.app.ProgressDialog;

/**
 * Dismisses any earlier progress dialog of the owner's, then shows this one in its place.
 */
class ShowSendingDesignRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowSendingDesignRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        if (statusListener.owner.progressDialog != null)
            statusListener.owner.progressDialog.dismiss();
        statusListener.owner.progressDialog = ProgressDialog.show(statusListener.activity,
                "Loading", "Sending T-Shirt Design", true);
    }
}
