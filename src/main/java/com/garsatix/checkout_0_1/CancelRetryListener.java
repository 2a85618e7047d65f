/*
 * Handles Cancel in the retry dialog by posting an EnableSubmitRunnable to the checkout activity's
 * handler, which turns the submit button back on.
 */
package com.garsatix.checkout_0_1;

import android.content.DialogInterface;
import android.util.Log;

class CancelRetryListener implements DialogInterface.OnClickListener {
    final CheckoutActivity activity;

    CancelRetryListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.d("zzz", "in CheckoutActivity.cancel_retry_listener");
        activity.handler.post(new EnableSubmitRunnable(this));
    }
}
