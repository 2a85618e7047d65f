/*
 * Recolours the shirt preview with GarmentPanel.purple when the purple swatch is tapped, then
 * moves focus onto that swatch.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class PurpleColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	PurpleColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.purple);
		panel.purpleButton.setFocusable(true);
		// In touch mode requestFocus succeeds only with focusableInTouchMode on, so the flag is
		// set just for the request.
		panel.purpleButton.setFocusableInTouchMode(true);
		panel.purpleButton.requestFocus();
		panel.purpleButton.setFocusableInTouchMode(false);
	}

}
