package com.veldavo.tshirtdesigner.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;

/**
 * Creates the design under the trimmed name, shows that name in the title, redraws the shirt and
 * saves it.
 */
class CreateDesignListener implements DialogInterface.OnClickListener {
	final NewDesignClickListener owner;

	private final MainActivity activity;
	private final EditText nameField;

	CreateDesignListener(NewDesignClickListener owner, MainActivity activity, EditText nameField) {
		this.owner = owner;
		this.activity = activity;
		this.nameField = nameField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The name passed in is trimmed, the same way NameTextWatcher checks it.
		activity.createNewDesign(nameField.getText().toString().trim());

		// Show the new design name in the title.
		String designName = nameField.getText().toString().trim();

		// Trim long design names to avoid layout problems.
		if (designName.length() > 20) {
			// For example, a 25-character name shows as its first 20 characters plus "...".
			designName = designName.substring(0, 20) + "...";
		}

		owner.owner.titleView.setText(designName);

		// Show the current side of the design.

		activity.tshirtView.setGarmentSide(App.getInstance().design.currentGarmentSide);
		activity.tshirtView.reloadDesign();

		// The save runs last, after the view has reloaded the new design.
		activity.saveCurrentDesign();
	}
}
