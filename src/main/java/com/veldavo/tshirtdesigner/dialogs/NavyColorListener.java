/*
 * Recolours the shirt preview with GarmentPanel.navy when the navy swatch is tapped, then gives
 * that swatch focus.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class NavyColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	NavyColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.navy);
		panel.navyButton.setFocusable(true);
		panel.navyButton.setFocusableInTouchMode(true);
		panel.navyButton.requestFocus();
		// Clearing the touch-mode flag afterwards keeps later taps on this swatch acting as plain
		// clicks.
		panel.navyButton.setFocusableInTouchMode(false);
	}

}
