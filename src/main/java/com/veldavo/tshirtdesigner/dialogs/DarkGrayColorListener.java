/*
 * Recolours the shirt preview with GarmentPanel.darkGray when the dark gray swatch is tapped, then
 * moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class DarkGrayColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	DarkGrayColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.darkGray);
		panel.darkGrayButton.setFocusable(true);
		panel.darkGrayButton.setFocusableInTouchMode(true);
		panel.darkGrayButton.requestFocus();
		// Switching the touch-mode flag back off keeps later taps acting as plain clicks instead
		// of first taking focus.
		panel.darkGrayButton.setFocusableInTouchMode(false);
	}

}
