/*
 * Turns the checkout activity's submit button back on. The retry dialog's Cancel listener posts it
 * through the handler, and it reads that listener's activity field.
 */
package com.garsatix.checkout_0_1;

import android.util.Log;

class EnableSubmitRunnable implements Runnable {
    final CancelRetryListener listener;
    EnableSubmitRunnable(CancelRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("zzz", "in CheckoutActivity.cancel_retry_listener 2");
        Log.d("zzz", "enabling buttonSubmitOrder");
        listener.activity.submitButton.setEnabled(true);
    }
}
