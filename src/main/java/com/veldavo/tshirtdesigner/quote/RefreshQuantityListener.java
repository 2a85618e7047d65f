/*
 * On click, only calls the activity's checkSixHourReminder; QuantitySelectorFragment puts it on
 * the button whenever the quote status is not 2.
 */
package com.veldavo.tshirtdesigner.quote;

import android.view.View;

class RefreshQuantityListener implements View.OnClickListener
{
    final QuantitySelectorFragment owner;

    RefreshQuantityListener(QuantitySelectorFragment ownerRef)
    {
        owner = ownerRef;
    }

    public void onClick(View view)
    {
        owner.activity.checkSixHourReminder();
    }
}
