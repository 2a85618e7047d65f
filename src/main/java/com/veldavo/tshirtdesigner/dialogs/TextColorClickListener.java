/*
 * When the button is clicked, opens the panel's fill colour picker, seeded with the selected
 * item's current colour.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {
	final ItemOptionsPanel owner;

	TextColorClickListener(ItemOptionsPanel owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		owner.showTextColorPicker(owner.activity.toolController.getSelectedItem().getColor());				
	}
}
