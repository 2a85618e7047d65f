/*
 * Recolours the shirt preview with GarmentPanel.black when the black swatch is tapped, then gives
 * that swatch focus.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class BlackColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	BlackColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.black);
		// In touch mode a button can take focus only while focusableInTouchMode is on, so the flag
		// is switched on just around requestFocus.
		panel.blackButton.setFocusable(true);
		panel.blackButton.setFocusableInTouchMode(true);
		panel.blackButton.requestFocus();
		panel.blackButton.setFocusableInTouchMode(false);
	}

}
