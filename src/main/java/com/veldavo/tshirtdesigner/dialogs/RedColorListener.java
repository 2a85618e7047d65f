/*
 * Recolours the shirt preview with the platform's Color.RED when the red swatch is tapped, since
 * GarmentPanel has no red constant, then focuses the swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.graphics.Color;
import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class RedColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	RedColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(Color.RED);
		panel.redButton.setFocusable(true);
		panel.redButton.setFocusableInTouchMode(true);
		panel.redButton.requestFocus();
		// Clearing the touch-mode flag keeps later taps acting as plain clicks rather than first
		// taking focus.
		panel.redButton.setFocusableInTouchMode(false);
	}

}
