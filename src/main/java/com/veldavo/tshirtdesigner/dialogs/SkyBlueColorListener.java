/*
 * Recolours the shirt preview with GarmentPanel.skyBlue when the sky blue swatch is tapped, then
 * moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class SkyBlueColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	SkyBlueColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.skyBlue);
		panel.skyBlueButton.setFocusable(true);
		// Focus can be requested in touch mode only while focusableInTouchMode is set, so it is
		// switched on briefly and cleared again.
		panel.skyBlueButton.setFocusableInTouchMode(true);
		panel.skyBlueButton.requestFocus();
		panel.skyBlueButton.setFocusableInTouchMode(false);
	}

}
