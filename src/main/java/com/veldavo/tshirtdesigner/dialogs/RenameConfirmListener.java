/*
 * Renames the current design to the trimmed input, shows the new name as the menu title and saves
 * the design.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.MainActivity;

class RenameConfirmListener implements DialogInterface.OnClickListener {
	final RenameClickListener owner;

	private final MainActivity activity;
	private final EditText nameField;

	RenameConfirmListener(RenameClickListener owner, MainActivity activity, EditText nameField) {
		this.owner = owner;
		this.activity = activity;
		this.nameField = nameField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.renameDesign(nameField.getText().toString().trim());
		
		String label = nameField.getText().toString().trim();
		// A name over 20 characters is titled with its first 20 characters plus '...'.
		if(label.length() > 20)
			label = label.substring(0, 20)+"...";
		
		owner.header.titleView.setText(label);
		activity.saveCurrentDesign();
	}
}
