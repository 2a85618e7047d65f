package com.veldavo.tshirtdesigner.quote;

import android.view.View;

/**
 * Click handler that takes one from the S count and then refreshes through refreshDisplay.
 */
class DecrementSListener implements View.OnClickListener
{
	final SizesBreakdownFragment owner;

	DecrementSListener(SizesBreakdownFragment owner)
	{
		this.owner = owner;	}

	public void onClick(View view)
	{
		// Nothing in this method checks the result before it is stored.
		this.owner.app.design.quantityS = (-1 + this.owner.app.design.quantityS);
		this.owner.refreshDisplay(this.owner.activity);
	}
}
