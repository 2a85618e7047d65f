/*
 * Opens a cancelable dialog with a text field when the add-text button is tapped. OK hands the
 * typed text to the activity through TextConfirmListener, and Cancel only dismisses.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;

class AddTextClickListener implements View.OnClickListener {
	private final MainActivity activity;
	final AddButtonsController owner;

	AddTextClickListener(AddButtonsController controller, MainActivity activity) {
        owner = controller;
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflated without a parent; the dialog takes it over through setView.
		View view = inflater.inflate(R.layout.edit_text_dialog, null);
		EditText editText = (EditText) view.findViewById(R.id.entered_text);

		alert.setCancelable(true);
		alert.setTitle("Enter New Text:");
		alert.setView(view);

		alert.setPositiveButton("Ok", new TextConfirmListener(this, activity, editText));

		alert.setNegativeButton("Cancel", new TextCancelListener(this));
		AlertDialog ad =  alert.create();
        ad.show();
		// The dialog's buttons exist only after show, so OK is disabled here rather than on the
		// builder. The watcher added next gets the dialog so it can reach that button as the text
		// changes.
		ad.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		editText.addTextChangedListener(new AddTextWatcher(this, ad));
	}
}
