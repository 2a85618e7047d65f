package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that adds one to the 2XL count and then refreshes through refreshDisplay.
 */
class Increment2XLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	Increment2XLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// The new count is stored before refreshDisplay runs, so the refresh sees it.
		this.owner.app.design.quantity2XL = (1 + this.owner.app.design.quantity2XL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
