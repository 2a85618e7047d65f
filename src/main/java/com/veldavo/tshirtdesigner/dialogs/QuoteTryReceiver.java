/*
 * Handles the msg.quote.try alarm from scheduleQuoteRetry by marking a fetch as due with status 5.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;

class QuoteTryReceiver extends BroadcastReceiver {
    private final MainActivity activity;
    final QuoteController owner;

    QuoteTryReceiver(QuoteController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        App.getInstance().orderInfo.setQuoteStatus(5);
        // refreshQuoteView acts only at status 2, so with status 5 this call just runs pending
        // fragment transactions.
        owner.refreshQuoteView(activity);
    }
}
