package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that adds one to the 4XL count and then refreshes through refreshDisplay.
 */
class Increment4XLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	Increment4XLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// The new count is stored before refreshDisplay runs, so the refresh sees it.
		this.owner.app.design.quantity4XL = (1 + this.owner.app.design.quantity4XL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
