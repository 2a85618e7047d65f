/*
 * Handles the Close button of the quote info dialog by dismissing it, the only exit because that
 * dialog is not cancelable.
 */
package com.veldavo.tshirtdesigner.quote;

import android.content.DialogInterface;

class QuoteInfoDismissListener implements DialogInterface.OnClickListener {

    final QuoteInfoClickListener listener;

    QuoteInfoDismissListener(QuoteInfoClickListener quoteInfoClickListener) {
        listener = quoteInfoClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
