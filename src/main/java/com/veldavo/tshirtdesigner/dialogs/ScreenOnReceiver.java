/*
 * When the screen turns on, checks the reminder and re-shows the fragment for the current status.
 * At status 5 with the device online, that starts a new quote fetch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldavo.tshirtdesigner.MainActivity;

class ScreenOnReceiver extends BroadcastReceiver {
    private final MainActivity activity;
    final QuoteController owner;

    ScreenOnReceiver(QuoteController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.checkSixHourReminder();
        owner.showQuoteFragment(activity);
        owner.refreshQuoteView(activity);
    }
}
