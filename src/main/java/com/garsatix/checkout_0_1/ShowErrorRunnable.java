/*
 * Runs after a failed charge: it closes any progress dialog and shows the order's
 * chargeCardMessage in an error dialog without Retry, which also re-enables submit.
 */
package com.garsatix.checkout_0_1;

import com.veldavo.tshirtdesigner.App;

class ShowErrorRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowErrorRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        if (statusListener.owner.progressDialog != null)
            statusListener.owner.progressDialog.dismiss();

        statusListener.owner.showRetryDialog(statusListener.activity, "An Error has occured:\n"+
                App.getInstance().orderInfo.chargeCardMessage +
                "\n\nPlease Correct and submit again.",false);
    }
}
