package com.veldavo.tshirtdesigner.quote;

import android.content.Intent;
import android.view.View;

import com.garsatix.checkout_0_1.CheckoutActivity;
import com.veldavo.tshirtdesigner.App;

import java.text.DecimalFormat;

/**
 * Starts CheckoutActivity, but only while the quote status is 2; otherwise a click does nothing.
 */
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
			Float total = Float.valueOf(App.getInstance().orderInfo.getCurrentShippingCharge() + App.getInstance().orderInfo.getCurrentTotalPriceWOship());
			// "#.##" keeps at most two decimals and drops trailing zeros. For example, 45.5
			// becomes "45.5" and 45.0 becomes "45".
			String formattedTotal = new DecimalFormat("#.##").format(total);
			// The checkout URL is built but not passed on to the checkout activity.
			String checkoutUrl = App.getInstance().orderInfo.paymentUrl + "?amount=" + formattedTotal + "&UMemail=" + App.getInstance().userEmail + "&desc=t-shirt%20printing%20services";
			Intent intent = new Intent(this.owner.getActivity(), CheckoutActivity.class);
			this.owner.startActivity(intent);
		}
	}
}
