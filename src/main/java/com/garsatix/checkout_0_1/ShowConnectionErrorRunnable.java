/*
 * Posted by UiStatusListener when the device is offline. It shows the connection error through
 * showRetryDialog without Retry, so only OK appears and submit is re-enabled.
 */
package com.garsatix.checkout_0_1;

class ShowConnectionErrorRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowConnectionErrorRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        statusListener.owner.showRetryDialog(statusListener.activity, "Unable to connect to the Internet, " +
                "Please check your data connection.\n\nPlease Correct and submit again.", false);
    }
}
