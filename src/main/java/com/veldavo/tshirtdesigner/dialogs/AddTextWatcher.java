/*
 * Keeps the add-text dialog's Ok button enabled only while the text field holds at least one
 * character.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the add-text dialog's Ok on only while the text is not empty.
 */
class AddTextWatcher implements TextWatcher {
	final AddTextClickListener owner;

	private final AlertDialog dialog;

	AddTextWatcher(AddTextClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override public void afterTextChanged(Editable s) {}
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each edit: removing the last character gives length 0 and disables Ok, and
		// typing one character enables it again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
	}
}
