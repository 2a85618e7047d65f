package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that takes one from the XL count and then refreshes through access$900.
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
		SizesBreakdownFragment.access$900(this.owner, this.owner.activity);
	}
}
