/*
 * Opens a name prompt for a new design when its view is clicked, wiring Create to a confirm
 * listener and Cancel to a dismiss-only listener. Because a text watcher reacts only to edits,
 * onClick itself rejects the prefilled name if a stored design already uses it, then attaches the
 * watcher that rechecks every later edit.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

import java.util.ArrayList;

class CreateClickListener implements View.OnClickListener {
	final DesignMenuController owner;

	private final MainActivity activity;
	/**
	 * Dialog handed in by the controller; it is not the name prompt but is passed on so the
	 * confirm step can dismiss it after creating the design.
	 */
	private final AlertDialog dialog;

	CreateClickListener(DesignMenuController owner, MainActivity activity, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		
		alert.setCancelable(true);
		alert.setTitle("Type name for new design: ( up to 20 characters )");
		alert.setMessage(" ");
		alert.setInverseBackgroundForced(true);
		
		EditText input = new EditText(activity);
		input.setText("My Design");
		input.setSingleLine();
		// Puts the cursor after the prefilled text, so typing appends to 'My Design' instead of
		// inserting before it.
		input.setSelection(input.getText().length());
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		alert.setView(input);
		
		alert.setPositiveButton("Create", new CreateConfirmListener(this, activity, input, dialog));
		alert.setNegativeButton("Cancel", new CreateCancelListener(this));
		
		android.app.AlertDialog localDialog = alert.create();
		localDialog.show();
		
		// Runs after show() because getButton yields the button only once the dialog has been
		// built; a stored name equal to the trimmed text disables Create and shows the duplicate
		// message.
		ArrayList<DesignSummary> designNames=activity.designStore.listDesigns();
		for (DesignSummary element : designNames) {
			if( element.designName.equals(input.getText().toString().trim()) ) {
				localDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				localDialog.setMessage("Error: new name cannot be the same as existing");
			}
		}
		
		// From here each edit revalidates duplicate, minimum and maximum length and can re-enable
		// Create.
		input.addTextChangedListener(new CreateTextWatcher(this, activity, input, localDialog));
	}
}
