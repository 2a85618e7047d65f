/*
 * Handles a tap on the back-view button by telling the activity's tshirt view to show the
 * garment's back side, passing TshirtDesignV2.BACK.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.TshirtDesignV2;

class BackSideListener implements View.OnClickListener {

	final GarmentPanel panel;

	private final MainActivity activity;

	BackSideListener(GarmentPanel panel, MainActivity activity) {
		this.panel = panel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tshirtView.setGarmentSide(TshirtDesignV2.BACK);
	}

}
