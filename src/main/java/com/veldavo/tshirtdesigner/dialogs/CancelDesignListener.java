/*
 * Closes the new-design name dialog when Cancel is pressed; no design is created or saved.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class CancelDesignListener implements DialogInterface.OnClickListener {

	final NewDesignClickListener owner;

	CancelDesignListener(NewDesignClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
