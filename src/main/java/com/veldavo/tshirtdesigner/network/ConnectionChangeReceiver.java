/*
 * When a connectivity broadcast arrives, asks the running MainActivity to run checkSixHourReminder
 * if there is an active network or mobile network info exists.
 */
package com.veldavo.tshirtdesigner.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldavo.tshirtdesigner.MainActivity;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context cx, Intent intent) {
		ConnectivityManager con = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = con.getActiveNetworkInfo();
		NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Both checks guard against no live MainActivity; when both conditions hold, the reminder
		// check runs twice.
		if (activeInfo != null && MainActivity.getInstance() != null) 
			MainActivity.getInstance().checkSixHourReminder();
		if (mobileInfo != null && MainActivity.getInstance() != null)
			MainActivity.getInstance().checkSixHourReminder();
	}
}
