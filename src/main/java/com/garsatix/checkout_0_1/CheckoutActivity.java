/*
 * Hosts the checkout screen, with fragments for the billing address, shipping address and payment,
 * a same-address checkbox and a submit button. onCreate builds the fragments and the listeners.
 * SubmitClickListener registers UiStatusListener on the shared order info, and changes to that
 * order info then drive the flow. When the listener calls submitCreditCardInfo, the form values
 * are gathered and passed to PaymentProcessor; later changes lead either to navigateToReceipt or
 * to showRetryDialog. Both of those unregister the listener, and Retry registers it again.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.ChargeCardStatus;
import com.veldavo.tshirtdesigner.R;

public class CheckoutActivity extends Activity {
    /**
     * Frame holding the shipping fragment; it is hidden together with its title while the
     * same-address box is checked.
     */
    FrameLayout shipAddressContainer;
    Activity activity;
    Button submitButton;
    CheckBox sameShipAddrCheckBox;
    TextView shipAddressTitle;

    AddressFragment billAddressFragment;
    AddressFragment shipAddressFragment;
    PaymentFragment paymentFragment;

    private FragmentTransaction fragmentTransaction;
    UiStatusListener statusListener;
    /**
     * Shared by the posted Runnables: the sending runnables assign it and the error and dismiss
     * runnables close it. It is null until the first dialog is shown.
     */
    ProgressDialog progressDialog;
    Handler handler;

    /**
     * Reads the widgets of all three fragments directly, so their views must already exist. It is
     * called from UiStatusListener once the email status is 2.
     */
    void submitCreditCardInfo() {
        Log.d("zzz", "in SubmitCreditCardInfo");

        PaymentProcessor paymentProcessor = new PaymentProcessor(activity);

        Address billAddress = new Address();
        Address shipAddress = new Address();
        billAddress.firstName = billAddressFragment.firstName.getText().toString();
        billAddress.lastName = billAddressFragment.lastName.getText().toString();
        billAddress.street = billAddressFragment.street.getText().toString();
        billAddress.street2 = billAddressFragment.street2.getText().toString();
        billAddress.city = billAddressFragment.city.getText().toString();
        billAddress.state = billAddressFragment.stateSpinner.getSelectedItem().toString();
        billAddress.zip = billAddressFragment.zip.getText().toString();

        if (sameShipAddrCheckBox.isChecked()) {
            // Both arguments then refer to the same Address object, and the hidden shipping form
            // is ignored.
            shipAddress = billAddress;
        } else {
            shipAddress.firstName = shipAddressFragment.firstName.getText().toString();
            shipAddress.lastName = shipAddressFragment.lastName.getText().toString();
            shipAddress.street = shipAddressFragment.street.getText().toString();
            shipAddress.street2 = shipAddressFragment.street2.getText().toString();
            shipAddress.city = shipAddressFragment.city.getText().toString();
            shipAddress.state = shipAddressFragment.stateSpinner.getSelectedItem().toString();
            shipAddress.zip = shipAddressFragment.zip.getText().toString();
        }

        String creditCardNumber = paymentFragment.cardNumber.getText().toString();
        String creditCardExpirationMonth = paymentFragment.expirationMonth.getSelectedItem().toString();
        String creditCardExpirationYear = paymentFragment.expirationYear.getSelectedItem().toString();
        String creditCardCVV = paymentFragment.cvv.getText().toString();
        String email = billAddressFragment.email.getText().toString();

        // subTotal excludes shipping and total adds the current shipping charge; for example, 20.0
        // for the items plus 5.0 for shipping gives 25.0.
        Float subTotal = App.getInstance().orderInfo.getCurrentTotalPriceWOship();
        Float total = App.getInstance().orderInfo.getCurrentTotalPriceWOship() + App.getInstance().orderInfo.getCurrentShippingCharge();

        // The email comes from the billing fragment, the only one created with EmailRequired set
        // to true.
        paymentProcessor.chargeCard(activity, creditCardNumber, creditCardExpirationMonth, creditCardCVV,
                creditCardExpirationYear, subTotal, total, email, billAddress, shipAddress);
    }

    /**
     * Removes the listener first so that later order-info changes do not reach this screen. It
     * then starts ReceiptActivity and finishes the given activity, so Back does not return to
     * checkout.
     */
    public void navigateToReceipt(Activity activity) {
        //navigate to receipt window
        Log.d("zzz", "Removing PropertyChangeListener");
        App.getInstance().orderInfo.removeChangeListener(statusListener);
        Intent intent = new Intent(activity, ReceiptActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Resets the charge status to Pending and turns upload-error email status 3 back to 0, so the
     * next submit or retry starts fresh. With showRetry, Retry registers the listener again and
     * Cancel re-enables submit. Without it, only an OK button is shown and submit is enabled at
     * once.
     */
    void showRetryDialog(final Activity activity, final String errorMessage, final boolean showRetry) {
        Log.d("zzz", "in CheckoutActivity.ShowRetryDialog");
        Log.d("zzz", "Removing PropertyChangeListener");
        // Removed before the resets below, so any change events they raise never reach this
        // screen's listener.
        App.getInstance().orderInfo.removeChangeListener(statusListener);
        Log.d("zzz", "Setting chargeCardState = Pending");
        App.getInstance().orderInfo.setChargeCardStatus(ChargeCardStatus.Pending, "");

        if (App.getInstance().orderInfo.getEmailStatus() == 3) {
            App.getInstance().orderInfo.setEmailStatus(0);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        dialog.setTitle("Error!");
        if (showRetry) {
            dialog.setPositiveButton("Retry", new RetryListener(this));
            dialog.setNegativeButton("Cancel", new CancelRetryListener(this)).setMessage(errorMessage);
        } else {
            dialog.setNegativeButton("OK", null).setMessage(errorMessage);
            Log.d("zzz", "enabling buttonSubmitOrder");
            submitButton.setEnabled(true);
        }

        // Any exception from showing the dialog is ignored, and then no dialog appears.
        try {
            dialog.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Back first asks for confirmation; only Yes, through ExitDialogListener, leaves the screen.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new ExitDialogListener(this)).create().show();
    }

    // Runs the default back handling, skipping the confirmation dialog.
    void performBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object as this, kept as a plain Activity for the helpers that take one.
        activity = this;
        // A Handler created here is bound to the looper of the thread running onCreate, so
        // Runnables posted to it by the listeners run on the UI thread.
        handler = new Handler();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_checkout);

        billAddressFragment = new AddressFragment("fragBillAddress");
        shipAddressFragment = new AddressFragment("fragShipAddress");
        paymentFragment = new PaymentFragment();

        // The billing form shows and validates an email field; the shipping form, given a separate
        // Bundle below, does not.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EmailRequired", true);
        billAddressFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putBoolean("EmailRequired", false);
        shipAddressFragment.setArguments(bundle);

        // A committed transaction runs later, so the fragments' widget fields stay null until
        // their views have been created.
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragBillAddress, billAddressFragment);
        fragmentTransaction.add(R.id.fragShipAddress, shipAddressFragment);
        fragmentTransaction.add(R.id.fragPayment, paymentFragment);
        fragmentTransaction.commit();

        sameShipAddrCheckBox = (CheckBox) findViewById(R.id.checkSameShipAddr);
        sameShipAddrCheckBox.setOnClickListener(new ShipAddressToggleListener(this, this));

        submitButton = (Button) findViewById(R.id.buttonSubmitOrder);
        submitButton.setOnClickListener(new SubmitClickListener(this, this));

        shipAddressContainer = (FrameLayout) findViewById(R.id.fragShipAddress);
        shipAddressTitle = (TextView) findViewById(R.id.textShipAddressTitle);
        // Created once here, but only SubmitClickListener and RetryListener register it on the
        // order info.
        statusListener = new UiStatusListener(this, activity);
        Log.d("zzz", "checkoutActivity instantiates listener");
    }

    /**
     * Through the fragment manager, stores a reference to the billing fragment in the saved state
     * under the key "fragBillAddress.tag".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.putFragment(outState, "fragBillAddress.tag", billAddressFragment);
    }
}
