/*
 * Cancel handler of the rename prompt; it dismisses only that prompt, leaving the design's name
 * and title unchanged.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
	final RenameClickListener owner;

	RenameCancelListener(RenameClickListener owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
