/*
 * Cancel handler of the delete confirmation; it dismisses that dialog and leaves the current
 * design in place.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteCancelListener(DeleteClickListener owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
