/*
 * Shows no dialog: it starts an EmailSender send for the listener's activity. UiStatusListener
 * posts it when the email status is 0.
 */
package com.garsatix.checkout_0_1;

import com.veldavo.tshirtdesigner.checkout.EmailSender;

class ShowRetryDialogRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowRetryDialogRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        new EmailSender(statusListener.activity, "").send();
    }
}
