/*
 * Continues checkout from the checkout dialog. It starts an EmailSender unless the order's email
 * status is 1 or 2, then navigates to checkout through the fragment in every case.
 */
package com.veldavo.tshirtdesigner.quote;

import android.util.Log;
import android.view.View;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.checkout.EmailSender;

class ContinueCheckoutListener implements View.OnClickListener {
	ContinueCheckoutListener(CheckoutFragment checkoutFragment) {
		this.fragment = checkoutFragment;
	}

	public void onClick(View view) {
		Log.d("zzz", "In ButtonListener_ContinueCheckout.onClick");
		// Any other status, including 0 and the 3 that EmailStatusFragment shows as an error,
		// reaches the last branch and starts a new send.
		if (App.getInstance().orderInfo.getEmailStatus() == 2) {
			Log.d("zzz", "Images already sent, no need to resend");
		} else if (App.getInstance().orderInfo.getEmailStatus() == 1) {
			Log.d("zzz", "Images already sending, no need to resend");
		} else {
			Log.d("zzz", "Images not sent, starting send files");
			EmailSender emailSender = new EmailSender(this.fragment.activity, "");
			emailSender.send();
		}
		Log.d("zzz", "Navigating to checkout");
		// Runs in every branch, right after send() returns in the sending case.
		this.fragment.goToCheckout();
	}

	final CheckoutFragment fragment;
}
