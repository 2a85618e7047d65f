/*
 * Opens a prompt prefilled with the current design's name; Rename goes to a confirm listener with
 * the input field, and Cancel only dismisses. Since the text watcher fires only on edits, onClick
 * checks the prefilled name against stored designs itself before attaching the watcher.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

import java.util.ArrayList;

class RenameClickListener implements View.OnClickListener {
	/**
	 * The menu controller whose title view the confirm step updates after a rename.
	 */
	final DesignMenuController header;

	private final MainActivity activity;

	RenameClickListener(DesignMenuController header, MainActivity mainActivity) {
		this.header = header;
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		
		alert.setCancelable(true);
		alert.setTitle("Type a new name for this design: ( up to 20 characters )");
		alert.setMessage(" ");
		alert.setInverseBackgroundForced(true);
		
		EditText input = new EditText(activity);
		input.setText(App.getInstance().design.getDesignName());
		input.setSingleLine();
		input.setSelection(input.getText().length());
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		alert.setView(input);
		
		alert.setPositiveButton("Rename", new RenameConfirmListener(this, activity, input));
		alert.setNegativeButton("Cancel", new RenameCancelListener(this));
		
		android.app.AlertDialog dialog = alert.create();
		dialog.show();
		
		// Checked after show() because getButton returns the button only once the dialog exists.
		// If the prefilled name equals a stored design name, Rename starts disabled with the
		// duplicate message.
		ArrayList<DesignSummary> designNames=activity.designStore.listDesigns();
		for (DesignSummary element : designNames) {
			if( element.designName.equals(input.getText().toString().trim()) ){
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				dialog.setMessage("Error: new name cannot be the same as existing");
			}
		}
		
		input.addTextChangedListener(new RenameTextWatcher(this, activity, input, dialog));
	}
}
