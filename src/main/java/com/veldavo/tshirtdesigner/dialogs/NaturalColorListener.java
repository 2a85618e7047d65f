/*
 * Recolours the shirt preview with GarmentPanel.natural when the natural swatch is tapped, then
 * moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class NaturalColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	NaturalColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.natural);
		panel.naturalButton.setFocusable(true);
		// In touch mode focus can be requested only with focusableInTouchMode on, so the flag is
		// set just for the request.
		panel.naturalButton.setFocusableInTouchMode(true);
		panel.naturalButton.requestFocus();
		panel.naturalButton.setFocusableInTouchMode(false);
	}

}
