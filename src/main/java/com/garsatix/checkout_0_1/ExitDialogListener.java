/*
 * Handles Yes in the exit confirmation: it runs the activity's default back handling, removes its
 * status listener from the shared order info, and then finishes the activity.
 */
package com.garsatix.checkout_0_1;

import android.content.DialogInterface;

import com.veldavo.tshirtdesigner.App;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final CheckoutActivity activity;

    ExitDialogListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.performBackPressed();
        App.getInstance().orderInfo.removeChangeListener(activity.statusListener);
        activity.activity.finish();
    }
}
