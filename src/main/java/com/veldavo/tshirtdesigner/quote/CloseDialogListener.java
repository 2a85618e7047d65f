/*
 * Dismisses the dialog whose button was clicked; CheckoutClickListener attaches it to the Close
 * button of its offline error dialog.
 */
package com.veldavo.tshirtdesigner.quote;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener
{
	final CheckoutClickListener owner;

	CloseDialogListener(CheckoutClickListener checkoutClickListener)
	{
		this.owner = checkoutClickListener;	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
