/*
 * Recolours the shirt preview with GarmentPanel.maroon when the maroon swatch is tapped, then
 * moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class MaroonColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	MaroonColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.maroon);
		panel.maroonButton.setFocusable(true);
		panel.maroonButton.setFocusableInTouchMode(true);
		panel.maroonButton.requestFocus();
		// Switching the touch-mode flag back off keeps later taps acting as plain clicks instead
		// of first taking focus.
		panel.maroonButton.setFocusableInTouchMode(false);
	}

}
