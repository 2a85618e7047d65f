/*
 * Recolours the shirt preview with GarmentPanel.pink when the pink swatch is tapped, then gives
 * that swatch focus.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class PinkColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	PinkColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.pink);
		panel.pinkButton.setFocusable(true);
		panel.pinkButton.setFocusableInTouchMode(true);
		panel.pinkButton.requestFocus();
		// Switching the touch-mode flag back off keeps later taps acting as plain clicks instead
		// of first taking focus.
		panel.pinkButton.setFocusableInTouchMode(false);
	}

}
