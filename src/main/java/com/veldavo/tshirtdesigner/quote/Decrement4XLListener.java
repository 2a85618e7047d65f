package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that takes one from the 4XL count and then refreshes through refreshDisplay.
 */
class Decrement4XLListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	Decrement4XLListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// Nothing in this method checks the result before it is stored.
		this.owner.app.design.quantity4XL = (-1 + this.owner.app.design.quantity4XL);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
