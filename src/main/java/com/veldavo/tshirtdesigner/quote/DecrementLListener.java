package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that takes one from the L count and then refreshes through refreshDisplay.
 */
class DecrementLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	DecrementLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// Nothing in this method checks the result before it is stored.
		this.owner.app.design.quantityL = (-1 + this.owner.app.design.quantityL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
