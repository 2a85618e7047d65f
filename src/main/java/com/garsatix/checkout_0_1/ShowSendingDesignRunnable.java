package com.garsatix.checkout_0_1;

import android.app.ProgressDialog;

/**
 * Replaces the owner's progressDialog reference without dismissing any earlier one.
 */
class ShowSendingDesignRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowSendingDesignRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        statusListener.owner.progressDialog = ProgressDialog.show(statusListener.activity,
                "Loading", "Sending T-Shirt Design", true);
    }
}
