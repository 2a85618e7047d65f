/*
 * Dismisses the dialog whose button was pressed, with no other effect on the current design.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final OpenDesignClickListener owner;

	DismissListener(OpenDesignClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
