/*
 * Handles the submit button: it hides the keyboard and validates the forms. If all of them pass,
 * it disables submit, registers UiStatusListener and sets the charge status to PreStart to begin
 * checkout.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.ChargeCardStatus;

class SubmitClickListener implements View.OnClickListener {
    Activity activity;
    final CheckoutActivity owner;

    SubmitClickListener(CheckoutActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("zzz", "in SubmitButton_Clicker.onClick");
        // With a null view the keyboard is left as it is, but validation still runs.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }

        // The shipping form is validated only when the same-address box is clear. && stops at the
        // first failing form, so later forms are not checked on this click.
        if (owner.billAddressFragment.isValid() &&
                (owner.sameShipAddrCheckBox.isChecked() || owner.shipAddressFragment.isValid()) &&
                owner.paymentFragment.isValid()) {

            // disable submit button
            owner.submitButton.setEnabled(false);
            Log.d("zzz", "disabling Submit Buttong");

            // When the PreStart change reaches UiStatusListener with status 0, its status-0 case
            // resends the email; left at 3, it would show the upload error again.
            if (App.getInstance().orderInfo.getEmailStatus() == 3) {
                Log.d("zzz", "resetting upload error");
                App.getInstance().orderInfo.setEmailStatus(0);
            }

            Log.d("zzz", "SubmitButton_Clicker.onClick turning on listener");
            // Added before the status change, so the PreStart change can reach the listener.
            App.getInstance().orderInfo.addChangeListener(owner.statusListener);
            App.getInstance().orderInfo.setChargeCardStatus(ChargeCardStatus.PreStart, "");
        }
    }
}
