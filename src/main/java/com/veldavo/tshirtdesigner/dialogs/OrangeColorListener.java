/*
 * Recolours the shirt preview with GarmentPanel.orange when the orange swatch is tapped, then
 * moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class OrangeColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	OrangeColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.orange);
		panel.orangeButton.setFocusable(true);
		// A button takes focus in touch mode only while focusableInTouchMode is set, so it is
		// enabled just around requestFocus.
		panel.orangeButton.setFocusableInTouchMode(true);
		panel.orangeButton.requestFocus();
		panel.orangeButton.setFocusableInTouchMode(false);
	}

}
