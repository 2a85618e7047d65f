/*
 * Asks for confirmation before deleting the current design. A click builds a cancelable dialog
 * whose Delete button hands off to DeleteConfirmListener and whose Cancel button only dismisses
 * it.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class DeleteClickListener implements View.OnClickListener {
	final DesignMenuController owner;

	private final MainActivity activity;

	DeleteClickListener(DesignMenuController owner, MainActivity activity) {
		this.owner = owner;
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setCancelable(true);
		alert.setTitle("Are You Sure You Want To Delete This Design?");
		alert.setInverseBackgroundForced(true);

		// Nothing is deleted until Delete is pressed in this dialog.
		alert.setPositiveButton("Delete", new DeleteConfirmListener(this, this.activity));
		alert.setNegativeButton("Cancel", new DeleteCancelListener(this));

		AlertDialog dialog = alert.create();

		dialog.show();
	}
}
