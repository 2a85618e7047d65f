/*
 * Recolours the shirt preview with GarmentPanel.royal when the royal swatch is tapped, then gives
 * that swatch focus.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class RoyalColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	RoyalColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.royal);
		panel.royalButton.setFocusable(true);
		panel.royalButton.setFocusableInTouchMode(true);
		panel.royalButton.requestFocus();
		// Switching the touch-mode flag back off keeps later taps on this swatch acting as plain
		// clicks.
		panel.royalButton.setFocusableInTouchMode(false);
	}

}
