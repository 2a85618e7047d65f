/*
 * Recolours the shirt preview with GarmentPanel.lightGray when the light gray swatch is tapped,
 * then moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class LightGrayColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	LightGrayColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.lightGray);
		panel.lightGrayButton.setFocusable(true);
		// A button takes focus in touch mode only while focusableInTouchMode is set, so it is
		// switched on just around requestFocus.
		panel.lightGrayButton.setFocusableInTouchMode(true);
		panel.lightGrayButton.requestFocus();
		panel.lightGrayButton.setFocusableInTouchMode(false);
	}

}
