/*
 * Handles a click on the checkout button. When App reports being online, it builds a checkout
 * dialog from the checkout_dialog_box layout, fills it with per-size quantities from the app's
 * design and prices from the app's order info, and shows it; otherwise it shows a connection error
 * dialog. The new dialog and its continue and cancel buttons are stored on the shared
 * CheckoutFragment, so ContinueCheckoutListener and CancelCheckoutListener later hide the same
 * dialog through fragment.checkoutDialog. Each click inflates a fresh dialog and replaces the
 * stored reference.
 */
package com.veldavo.tshirtdesigner.quote;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.R;

import java.text.NumberFormat;
import java.util.Locale;

class CheckoutClickListener implements View.OnClickListener
{

	CheckoutClickListener(CheckoutFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		// Only the online branch builds the checkout dialog, and it returns at its end, so the
		// error dialog below is reached only when offline.
		if (App.getInstance().isOnline()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
			// Inflated with a null parent because AlertDialog.Builder.setView attaches the view to
			// the dialog itself.
			View inflater = this.fragment.activity.getLayoutInflater().inflate(R.layout.checkout_dialog_box, null);
			this.fragment.continueButton = (Button) inflater.findViewById(R.id.buttonContinueCheckout);
			// Both button listeners get the fragment rather than the dialog, so they act on
			// whatever checkoutDialog holds when clicked, which is assigned at the end of this
			// branch.
			this.fragment.continueButton.setOnClickListener(new ContinueCheckoutListener(this.fragment));
			this.fragment.cancelButton = (Button) inflater.findViewById(R.id.buttonCancel);
			this.fragment.cancelButton.setOnClickListener(new CancelCheckoutListener(this.fragment));

			TextView orderSubTotalTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_order_subtotal);
			TextView orderShippingTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_order_shipping);
			TextView orderTotalTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_order_total);
			TextView quantitySTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_s);
			TextView quantityMTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_m);
			TextView quantityLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_l);
			TextView quantityXlTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_xl);
			TextView quantity2xlTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_2xl);
			TextView quantity3xlTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_3xl);
			TextView quantity4xlTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_4xl);
			TextView quantity5xlTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_quantity_5xl);
			TextView priceSTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_s);
			TextView priceMTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_m);
			TextView priceLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_l);
			TextView priceXLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_xl);
			TextView price2XLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_2xl);
			TextView price3XLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_3xl);
			TextView price4XLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_4xl);
			TextView price5XLTextView = (TextView) inflater.findViewById(R.id.checkout_dialog_price_5xl);

			// One US-English currency formatter is reused for every price on the dialog, so a
			// value of 12.5 shows as $12.50.
			NumberFormat priceFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US"));
			// Quantities are shown as plain integers read straight from the design, one text view
			// per size from S to 5XL.
			quantitySTextView.setText(String.valueOf(App.getInstance().design.quantityS));
			quantityMTextView.setText(String.valueOf(App.getInstance().design.quantityM));
			quantityLTextView.setText(String.valueOf(App.getInstance().design.quantityL));
			quantityXlTextView.setText(String.valueOf(App.getInstance().design.quantityXL));
			quantity2xlTextView.setText(String.valueOf(App.getInstance().design.quantity2XL));
			quantity3xlTextView.setText(String.valueOf(App.getInstance().design.quantity3XL));
			quantity4xlTextView.setText(String.valueOf(App.getInstance().design.quantity4XL));
			quantity5xlTextView.setText(String.valueOf(App.getInstance().design.quantity5XL));
			// The S through XL rows show the pricePerTshirt value, each wrapped as "(... e.)".
			priceSTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " e.)");
			priceMTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " e.)");
			priceLTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " e.)");
			priceXLTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " e.)");
			// The 2XL through 5XL rows show pricePerOversizeTshirt instead, in the same format.
			price2XLTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " e.)");
			price3XLTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " e.)");
			price4XLTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " e.)");
			price5XLTextView.setText("(" + priceFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " e.)");

			// The grand total is computed here as shipping plus the pre-shipping subtotal, both
			// from orderInfo; for example, a subtotal of 100.0 and shipping of 8.5 give 108.5,
			// shown as $108.50.
			float total = App.getInstance().orderInfo.getCurrentShippingCharge() + App.getInstance().orderInfo.getCurrentTotalPriceWOship();
			orderSubTotalTextView.setText(priceFormat.format(App.getInstance().orderInfo.getCurrentTotalPriceWOship()));
			orderShippingTextView.setText(priceFormat.format(App.getInstance().orderInfo.getCurrentShippingCharge()));
			orderTotalTextView.setText(priceFormat.format(total));
			builder.setTitle("Checkout: ");
			builder.setView(inflater);
			// Stored on the fragment before showing, so goToCheckout and the cancel listener can
			// hide this exact dialog.
			this.fragment.checkoutDialog = builder.create();
			this.fragment.checkoutDialog.show();
			return;
		}
		// Offline path: a plain message dialog with a single Close button, which is not stored on
		// the fragment.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
		builder.setTitle("Error: can't connect!");
		// CloseDialogListener dismisses whichever dialog invoked it.
		builder.setNegativeButton("Close", new CloseDialogListener(this));
		builder.setMessage("This feature requires internet connection.\nCheck for network problems.");
		builder.create().show();
	}

	/**
	 * Fragment whose activity, button and checkoutDialog fields this listener reads and writes.
	 */
	final CheckoutFragment fragment;
}
