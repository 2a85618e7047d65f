/*
 * Gates a feature on connectivity. When the app reports being online, the controller opens the
 * email screen; otherwise an error dialog with a single Close button explains that an internet
 * connection is needed.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;

class OnlineRequiredClickListener implements View.OnClickListener {
	final DesignMenuController owner;

	private final MainActivity activity;

	OnlineRequiredClickListener(DesignMenuController owner, MainActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (App.getInstance().isOnline()) {
			owner.openEmailScreen(activity);
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			
			alert.setTitle("Error: can't connect!");
			alert.setNegativeButton("Close", new ErrorCloseListener(this));

			String errstr = "This feature requires internet connection.\nCheck for network problems.";
			alert.setMessage(errstr);

			// Stored on the controller's shared dialog field, replacing whatever dialog it held.
			owner.dialog = alert.create();
			owner.dialog.show();
		}
	}
}
