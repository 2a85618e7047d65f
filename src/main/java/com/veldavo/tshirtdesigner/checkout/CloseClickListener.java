package com.veldavo.tshirtdesigner.checkout;

import android.view.View;

/**
 * Closes the email screen.
 */
class CloseClickListener implements View.OnClickListener {
    final EmailActivity activity;

    CloseClickListener(EmailActivity paramEmailActivity) {
        this.activity = paramEmailActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
