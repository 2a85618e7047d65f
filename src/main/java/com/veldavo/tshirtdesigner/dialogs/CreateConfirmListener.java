/*
 * Creates a design from the trimmed name when Create is pressed, shows it as the menu title and
 * saves it. It then points the canvas at the stored garment side and reloads it before closing the
 * outer dialog.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;

class CreateConfirmListener implements DialogInterface.OnClickListener {
	final CreateClickListener owner;

	private final MainActivity activity;
	private final EditText nameField;
	private final AlertDialog dialog;

	CreateConfirmListener(CreateClickListener owner, MainActivity activity, EditText nameField, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.nameField = nameField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createNewDesign(nameField.getText().toString().trim());
		
		String label = nameField.getText().toString().trim();
		// Titles longer than 20 characters become the first 20 plus '...', so a 23-character name
		// shows 20 characters and three dots.
		if(label.length() > 20)
			label = label.substring(0, 20)+"...";
		
		owner.owner.titleView.setText(label);
		
		activity.saveCurrentDesign();
		activity.tshirtView.setGarmentSide(App.getInstance().design.currentGarmentSide);
		activity.tshirtView.reloadDesign();
		
		// Closes the dialog passed at construction, not the name prompt given as the parameter,
		// which the button dismisses itself.
		this.dialog.dismiss();
	}
}
