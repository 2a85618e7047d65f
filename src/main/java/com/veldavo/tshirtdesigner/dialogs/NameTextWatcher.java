/*
 * Checks the new-design name on every keystroke: the trimmed field text is compared with stored
 * design names and a 3 to 20 character range, and the dialog's Create button is enabled or
 * disabled with a matching error message.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

import java.util.ArrayList;

class NameTextWatcher implements TextWatcher {

	final NewDesignClickListener owner;

	private final MainActivity activity;

	private final EditText nameField;
	private final AlertDialog dialog;

	NameTextWatcher(NewDesignClickListener owner, MainActivity activity, EditText nameField, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.nameField = nameField;
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		boolean nameMatchesExisting = false;
		boolean tooShort = false;
		boolean tooLong = false;

		// Reads the field rather than s and compares exactly after trimming, so "My Design "
		// matches "My Design" but "my design" does not.
		for (DesignSummary summary : (ArrayList<DesignSummary>) activity.designStore.listDesigns()) {
			if (summary.designName.equals(nameField.getText().toString().trim())) {
				nameMatchesExisting = true;
			}
		}

		// Length is measured after trimming, so "  ab  " counts as 2 and is rejected.
		if (nameField.getText().toString().trim().length() < 3) {
			tooShort = true;
		}

		if (nameField.getText().toString().trim().length() > 20) {
			tooLong = true;
		}

		if (nameMatchesExisting || tooShort || tooLong) {
			// Disable positive button which means "create".
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

			// When several checks fail, each setMessage replaces the one before, so a length error
			// wins over the duplicate error.
			if (nameMatchesExisting) {
				dialog.setMessage("Error: new name cannot be the same as existing");
			}

			if (tooShort) {
				dialog.setMessage("Error: name cannot be shorter than 3 characters");
			}

			if (tooLong) {
				dialog.setMessage("Error: name cannot be longer than 20 characters");
			}
		} else {
			// Enable positive button which means "create".
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
			dialog.setMessage(" ");
		}
	}
}
