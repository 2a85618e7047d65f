/*
 * Close button handler for the offline error dialog; it only dismisses that dialog and changes
 * nothing else.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class ErrorCloseListener implements DialogInterface.OnClickListener {
	final OnlineRequiredClickListener owner;

	ErrorCloseListener(OnlineRequiredClickListener owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
