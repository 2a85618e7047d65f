/*
 * Switches the tshirt preview to the garment's front when the front button is tapped, passing
 * TshirtDesignV2.FRONT to the activity's tshirt view.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.TshirtDesignV2;

class FrontSideListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	FrontSideListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setGarmentSide(TshirtDesignV2.FRONT);
	}

}
