/*
 * Opens the dialog for naming a new design: an EditText prefilled with "My Design" sits in an
 * AlertDialog whose Create button goes to CreateDesignListener and Cancel to CancelDesignListener.
 * After showing, the default name is checked against stored designs, then a NameTextWatcher
 * revalidates each edit.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

import java.util.ArrayList;

class NewDesignClickListener implements View.OnClickListener {

	final DesignMenuController owner;
	private final MainActivity activity;

	NewDesignClickListener(DesignMenuController owner, MainActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder nameDialogBuilder = new AlertDialog.Builder(activity);

		// Allow the dialog to be cancelled.
		nameDialogBuilder.setCancelable(true);

		nameDialogBuilder.setTitle("Type name for new design: ( up to 20 characters )");

		// A blank message is set before creation so the dialog has a message area that later
		// setMessage calls can fill with errors.
		nameDialogBuilder.setMessage(" ");

		nameDialogBuilder.setInverseBackgroundForced(true);

		// Build dialog contents.

		final EditText input = new EditText(activity);
		input.setText("My Design");
		input.setSingleLine();
		input.setSelection(input.getText().length());
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		nameDialogBuilder.setView(input);

		nameDialogBuilder.setPositiveButton("Create", new CreateDesignListener(this, activity, input));

		nameDialogBuilder.setNegativeButton("Cancel", new CancelDesignListener(this));

		AlertDialog dialog = nameDialogBuilder.create();

		dialog.show();

		// Disable the "create" button if the default name is already taken.

		for (DesignSummary summary : (ArrayList<DesignSummary>) activity.designStore.listDesigns()) {
			if (summary.designName.equals(input.getText().toString().trim())) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				dialog.setMessage("Error: new name cannot be the same as existing");
			}
		}

		// Added after setText so the default text does not trigger the watcher; from here each
		// edit reruns all three checks.
		input.addTextChangedListener(new NameTextWatcher(this, activity, input, dialog));
	}
}
