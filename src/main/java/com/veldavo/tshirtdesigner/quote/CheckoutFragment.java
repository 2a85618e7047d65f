/*
 * Shows a checkout button whose enabled state follows the shared order info, and holds the dialog
 * state that the checkout listeners share. While its view exists it keeps a property listener
 * registered on the order info, so changes to quantity or quote status re-run
 * updateCheckoutButton. CheckoutClickListener builds the dialog into checkoutDialog, and
 * goToCheckout starts CheckoutActivity and then hides that dialog.
 */
package com.veldavo.tshirtdesigner.quote;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garsatix.checkout_0_1.CheckoutActivity;
import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;

public class CheckoutFragment extends android.support.v4.app.DialogFragment {
	MainActivity activity;
	Button continueButton;
	Button cancelButton;
	private Button checkoutButton;
	AlertDialog checkoutDialog;
	/**
	 * Kept in a field so that onDestroyView removes the same instance that onCreateView added.
	 */
	private final CheckoutPropertyListener changeListener = new CheckoutPropertyListener(this);

	/**
	 * Enabled only when quote status is 2, ordering is enabled and the t-shirt count is between 1
	 * and maxQuantity. For example, with maxQuantity 10, 12 shirts disable it and 10 enable it.
	 */
	final void updateCheckoutButton() {
		if (!((App.getInstance().orderInfo.getQuoteStatus() == 2) && (App
				.getInstance().orderInfo.orderingEnabled))) {
			this.checkoutButton.setEnabled(false);
			return;
		} else if ((App.getInstance().orderInfo.getTshirtsQuantity() > App
				.getInstance().orderInfo.maxQuantity)
				|| (App.getInstance().orderInfo.getTshirtsQuantity() == 0)) {
			this.checkoutButton.setEnabled(false);
			return;
		} else {
			this.checkoutButton.setEnabled(true);
			return;
		}
	}

	public void goToCheckout() {
		Intent intent = new Intent(this.activity,
				CheckoutActivity.class);
		this.activity.startActivity(intent);
		// Relies on checkoutDialog having been set by CheckoutClickListener; the dialog is hidden
		// after the checkout activity is started.
		this.checkoutDialog.hide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_checkout, container, false);
		this.activity = (MainActivity) getActivity();
		// Added here and removed in onDestroyView, so order changes update the button only while
		// this view exists.
		App.getInstance().orderInfo.addChangeListener(this.changeListener);

		this.checkoutButton = ((Button) view
				.findViewById(R.id.quote_checkout_button));
		this.checkoutButton.setOnClickListener(new CheckoutClickListener(this));
		// Sets the initial state, since the listener reacts only to later changes.
		this.updateCheckoutButton();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		App.getInstance().orderInfo.removeChangeListener(this.changeListener);
	}
}
