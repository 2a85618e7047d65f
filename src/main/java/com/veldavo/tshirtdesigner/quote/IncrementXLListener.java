package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that adds one to the XL count and then refreshes through refreshDisplay.
 */
class IncrementXLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	IncrementXLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// The new count is stored before refreshDisplay runs, so the refresh sees it.
		this.owner.app.design.quantityXL = (1 + this.owner.app.design.quantityXL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
