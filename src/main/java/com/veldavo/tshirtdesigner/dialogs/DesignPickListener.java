/*
 * Loads the design tapped in a list. The clicked row's adapter item is read as a DesignSummary,
 * its name becomes the menu title, the activity loads it, and the dialog holding the list is
 * dismissed.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

class DesignPickListener implements AdapterView.OnItemClickListener {
	final DesignMenuController owner;

	private final MainActivity activity;
	private final AlertDialog dialog;

	DesignPickListener(DesignMenuController owner, MainActivity activity, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DesignSummary selectedDesign = (DesignSummary) parent.getItemAtPosition(position);
		
		String label = selectedDesign.designName;
		// Names over 20 characters are cut to 20 and followed by '...', so a 24-character name
		// shows 20 characters and three dots.
		if(label.length() > 20)
			label = label.substring(0, 20)+"...";
		
		owner.titleView.setText(label);
		this.activity.loadDesign(selectedDesign);
		dialog.dismiss();
	}
}
