package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that adds one to the L count and then refreshes through access$900.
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
		// The new count is stored before access$900 runs, so the refresh sees it.
		this.owner.app.design.quantityL = (1 + this.owner.app.design.quantityL);
		SizesBreakdownFragment.access$900(this.owner, this.owner.activity);
	}
}
