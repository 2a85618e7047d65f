/*
 * Recolours the shirt preview with GarmentPanel.kellyGreen when the kelly green swatch is tapped,
 * then moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class KellyGreenColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	KellyGreenColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.kellyGreen);
		panel.kellyGreenButton.setFocusable(true);
		panel.kellyGreenButton.setFocusableInTouchMode(true);
		panel.kellyGreenButton.requestFocus();
		// Clearing the touch-mode flag after the request keeps later taps working as plain clicks
		// rather than first taking focus.
		panel.kellyGreenButton.setFocusableInTouchMode(false);
	}

}
