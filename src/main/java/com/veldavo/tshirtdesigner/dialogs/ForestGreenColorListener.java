/*
 * Recolours the shirt preview with GarmentPanel.forestGreen when the forest green swatch is
 * tapped, then moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class ForestGreenColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	ForestGreenColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.forestGreen);
		// Focus can be requested in touch mode only while focusableInTouchMode is set, so it is
		// enabled briefly and cleared again.
		panel.forestGreenButton.setFocusable(true);
		panel.forestGreenButton.setFocusableInTouchMode(true);
		panel.forestGreenButton.requestFocus();
		panel.forestGreenButton.setFocusableInTouchMode(false);
	}

}
