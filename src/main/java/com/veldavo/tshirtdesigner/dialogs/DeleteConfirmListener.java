/*
 * Deletes the current design through the activity when Delete is confirmed; the confirmation
 * dialog closes through the button's own dismissal.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;

import com.veldavo.tshirtdesigner.MainActivity;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	private final MainActivity activity;

	DeleteConfirmListener(DeleteClickListener owner, MainActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteCurrentDesign();
	}
}
