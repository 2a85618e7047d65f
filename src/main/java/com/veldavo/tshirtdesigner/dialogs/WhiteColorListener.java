/*
 * Recolours the shirt preview with the platform's Color.WHITE when the white swatch is tapped,
 * since GarmentPanel has no white constant, then focuses the swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.graphics.Color;
import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class WhiteColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	WhiteColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(Color.WHITE);
		panel.whiteButton.setFocusable(true);
		panel.whiteButton.setFocusableInTouchMode(true);
		panel.whiteButton.requestFocus();
		// Clearing the touch-mode flag keeps later taps acting as plain clicks instead of first
		// taking focus.
		panel.whiteButton.setFocusableInTouchMode(false);
	}

}
