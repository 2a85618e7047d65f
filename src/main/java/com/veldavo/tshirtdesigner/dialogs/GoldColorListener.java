/*
 * Recolours the shirt preview with GarmentPanel.gold when the gold swatch is tapped, then gives
 * that swatch focus.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;

class GoldColorListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	GoldColorListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setTshirtColor(GarmentPanel.gold);
		panel.goldButton.setFocusable(true);
		// In touch mode requestFocus succeeds only with focusableInTouchMode on, so it is set just
		// for the request.
		panel.goldButton.setFocusableInTouchMode(true);
		panel.goldButton.requestFocus();
		panel.goldButton.setFocusableInTouchMode(false);
	}

}
