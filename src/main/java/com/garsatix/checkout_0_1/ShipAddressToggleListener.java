/*
 * Hides the shipping title and form while the same-address box is checked and shows them again
 * when it is cleared. SubmitClickListener and submitCreditCardInfo read the same checkbox to
 * decide whether the shipping form is used.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

class ShipAddressToggleListener implements View.OnClickListener {
    Activity activity;
    final CheckoutActivity owner;

    ShipAddressToggleListener(CheckoutActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (((CheckBox) v).isChecked()) {
            owner.shipAddressTitle.setVisibility(View.GONE);
            owner.shipAddressContainer.setVisibility(View.GONE);
        } else {
            owner.shipAddressTitle.setVisibility(View.VISIBLE);
            owner.shipAddressContainer.setVisibility(View.VISIBLE);
        }
    }
}
