/*
 * Runs after an image upload fails: it closes any progress dialog and shows the order's
 * emailMessage with Retry and Cancel, so the user can resend or re-enable submit.
 */
package com.garsatix.checkout_0_1;

import com.veldavo.tshirtdesigner.App;

class ShowUploadErrorRunnable implements Runnable {
    final UiStatusListener statusListener;
    ShowUploadErrorRunnable(UiStatusListener uiStatusListener) {
        this.statusListener = uiStatusListener;
    }

    @Override
    public void run() {
        if (statusListener.owner.progressDialog != null)
            statusListener.owner.progressDialog.dismiss();

        statusListener.owner.showRetryDialog(statusListener.activity,
                "Error Uploading Images:" +
                App.getInstance().orderInfo.emailMessage + " Click to retry", true);
    }
}
