/*
 * Revalidates the proposed design name on every edit and toggles the Create button of the prompt
 * it watches. The trimmed text is compared to every stored design name, and its length must be 3
 * to 20 characters. Any failure disables the button and sets one message; otherwise the button is
 * enabled and the message is cleared to a space.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

import java.util.ArrayList;

class CreateTextWatcher implements TextWatcher {
	final CreateClickListener owner;

	private final MainActivity activity;
	private final EditText nameField;
	private final AlertDialog dialog;

	CreateTextWatcher(CreateClickListener owner, MainActivity activity, EditText nameField, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.nameField = nameField;
		this.dialog = dialog;
	}

	@Override public void afterTextChanged(Editable arg0) {}
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		boolean error=false;
		boolean nameTooShort=false;
		boolean nameTooLong=false;
		
		ArrayList<DesignSummary> designNames=activity.designStore.listDesigns();
		for (DesignSummary element : designNames) {
			if( element.designName.equals(nameField.getText().toString().trim()) )
				error=true;
		}
		// Length is measured after trimming, so '  ab  ' counts as 2 and fails the minimum.
		if( nameField.getText().toString().trim().length()<3 ) nameTooShort=true;
		if( nameField.getText().toString().trim().length()>20 ) nameTooLong=true;
		
		if( error || nameTooShort || nameTooLong) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			// Messages are set in sequence, so when several checks fail the last one applies: too
			// long beats too short, which beats duplicate.
			if( error )
				dialog.setMessage("Error: new name cannot be the same as existing");
			if( nameTooShort )
				dialog.setMessage("Error: name cannot be shorter than 3 characters");
			if( nameTooLong )
				dialog.setMessage("Error: name cannot be longer than 20 characters");
		} else {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			// A single space rather than empty text, matching the message the prompt was created
			// with in CreateClickListener.
			dialog.setMessage(" ");
		}
	}
}
