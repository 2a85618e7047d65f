/*
 * Opens a dialog for editing the selected item's text, inflated from a layout and prefilled with
 * that text. Change Text passes the field to EditTextConfirmListener, and Cancel goes to a dismiss
 * listener.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.R;

class EditTextClickListener implements View.OnClickListener {
	final ItemOptionsPanel owner;

	EditTextClickListener(ItemOptionsPanel owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(owner.activity);
		LayoutInflater inflater = owner.activity.getLayoutInflater();
		// Inflated with no parent because the builder's setView attaches it to the dialog.
		View editTextView = inflater.inflate(R.layout.edit_text_dialog, null);
		EditText nameField = (EditText) editTextView.findViewById(R.id.entered_text);

		alert.setCancelable(true);
		alert.setTitle("Enter Text:");
		alert.setView(editTextView);
		
		nameField.setText(owner.activity.toolController.getSelectedItem().getText());
		// The cursor goes to the end of the existing text, so edits append by default.
		nameField.setSelection(nameField.getText().length());
		
		alert.setPositiveButton("Change Text", new EditTextConfirmListener(this, nameField));
		alert.setNegativeButton("Cancel", new DialogDismissListener(this));
		
		Dialog dialog = alert.create();
		dialog.show();
	}
}
