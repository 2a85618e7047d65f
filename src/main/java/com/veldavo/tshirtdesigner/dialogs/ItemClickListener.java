/*
 * Opens the saved design tapped in a list: its name, shortened if long, goes to the controller's
 * title view, the activity loads the design, and the controller's dialog is dismissed.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.database.DesignSummary;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final OpenDesignClickListener panel;

	private final MainActivity activity;

	ItemClickListener(OpenDesignClickListener panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs every adapter item to be a DesignSummary.
		DesignSummary summary = (DesignSummary) parent.getItemAtPosition(position);

		String designName = summary.designName;

		// Trim long design names to avoid layout problems.
		if (designName.length() > 20) {
			// A 25-character name becomes its first 20 characters plus "...", 23 in all; names of
			// 20 or fewer pass unchanged.
			designName = designName.substring(0, 20) + "...";
		}

		panel.owner.titleView.setText(designName);
		activity.loadDesign(summary);
		panel.owner.dialog.dismiss();
	}
}
