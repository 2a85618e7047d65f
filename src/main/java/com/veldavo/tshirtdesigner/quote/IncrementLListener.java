package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that adds one to the L count and then refreshes through refreshDisplay.
 */
class IncrementLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	IncrementLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// The new count is stored before refreshDisplay runs, so the refresh sees it.
		this.owner.app.design.quantityL = (1 + this.owner.app.design.quantityL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
