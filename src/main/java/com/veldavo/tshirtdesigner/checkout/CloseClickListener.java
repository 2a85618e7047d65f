/*
 * Closes the owning EmailActivity on any click by calling its finish method; nothing else is saved
 * or reset.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EmailActivity activity;

    CloseClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
