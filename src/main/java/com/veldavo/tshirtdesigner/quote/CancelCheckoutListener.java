/*
 * Hides the fragment's checkout dialog on click; CheckoutClickListener creates that dialog before
 * this listener can run.
 */
package com.veldavo.tshirtdesigner.quote;

import android.view.View;

class CancelCheckoutListener implements View.OnClickListener
{
	final CheckoutFragment fragment;

	CancelCheckoutListener(CheckoutFragment checkoutFragment)
	{
		this.fragment = checkoutFragment;
	}

	public void onClick(View view)
	{
		this.fragment.checkoutDialog.hide();
	}
}
