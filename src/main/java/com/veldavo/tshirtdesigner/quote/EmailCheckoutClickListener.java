/*
 * Opens CheckoutActivity from the email status fragment, but only when the order's quote status is
 * 2; clicks in any other status do nothing.
 */
package com.veldavo.tshirtdesigner.quote;

import android.content.Intent;
import android.view.View;

import com.garsatix.checkout_0_1.CheckoutActivity;
import com.veldavo.tshirtdesigner.App;

class EmailCheckoutClickListener implements View.OnClickListener
{
	final EmailStatusFragment owner;

	EmailCheckoutClickListener(EmailStatusFragment emailStatusFragment)
	{
		this.owner = emailStatusFragment;
	}

	public void onClick(View view)
	{
		if (App.getInstance().orderInfo.getQuoteStatus() == 2)
		{
			Intent intent = new Intent(this.owner.getActivity(), CheckoutActivity.class);
			this.owner.startActivity(intent);
		}
	}
}
