package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that adds one to the M count and then refreshes through refreshDisplay.
 */
class IncrementMListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	IncrementMListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// The new count is stored before refreshDisplay runs, so the refresh sees it.
		this.owner.app.design.quantityM = (1 + this.owner.app.design.quantityM);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
