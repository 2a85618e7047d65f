/*
 * Cancel handler of the new-design prompt; it dismisses only that prompt, so no design is created.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class CreateCancelListener implements DialogInterface.OnClickListener {
	final CreateClickListener owner;

	CreateCancelListener(CreateClickListener owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
