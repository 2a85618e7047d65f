/*
 * Applies the edited text, untrimmed, to the selected item, then redraws the canvas, refreshes the
 * items list and saves the design, so view, list and storage all reflect the change.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

class EditTextConfirmListener implements DialogInterface.OnClickListener {
	final EditTextClickListener owner;
	private final EditText nameField;

	EditTextConfirmListener(EditTextClickListener owner, EditText nameField) {
		this.owner = owner;
		this.nameField = nameField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.toolController.setItemText(
						nameField.getText().toString(),
						owner.owner.activity.toolController.getSelectedItem(),
						owner.owner.activity);
		
		// Invalidate schedules a redraw so the new text appears on the shirt.
		owner.owner.canvas.invalidate();
		owner.owner.activity.itemsListController.refreshAdapter();
		owner.owner.activity.saveCurrentDesign();
	}
}
