package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that takes one from the XL count and then refreshes through refreshDisplay.
 */
class DecrementXLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	DecrementXLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// Nothing in this method checks the result before it is stored.
		this.owner.app.design.quantityXL = (-1 + this.owner.app.design.quantityXL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
