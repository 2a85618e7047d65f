/*
 * Closes the checkout activity's current progress dialog, if there is one; UiStatusListener posts
 * it when the charge and the email are both finished.
 */
package com.garsatix.checkout_0_1;

class DismissProgressRunnable implements Runnable {
    final UiStatusListener statusListener;
    DismissProgressRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        if (statusListener.owner.progressDialog != null)
            statusListener.owner.progressDialog.dismiss();
    }
}
