/*
 * On click, calls the activity's checkSixHourReminder and then shows a sizes breakdown dialog
 * without a title through the activity's support fragment manager.
 */
package com.veldavo.tshirtdesigner.quote;

import android.view.View;

class OpenSizesDialogListener implements View.OnClickListener {
	final QuantitySelectorFragment owner;

	OpenSizesDialogListener(QuantitySelectorFragment quantitySelectorFragment) {
		this.owner = quantitySelectorFragment;
	}

	public void onClick(View view) {
		this.owner.activity.checkSixHourReminder();
		// Each click creates and shows a fresh instance, shown under the tag "tag".
		android.support.v4.app.DialogFragment sizesBreakdownFragment = SizesBreakdownFragment.newInstance();
		sizesBreakdownFragment.setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, 0);
		sizesBreakdownFragment.show(this.owner.activity.getSupportFragmentManager(), "tag");
	}
}
