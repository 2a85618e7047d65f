/*
 * Final checkout screen, started by navigateToReceipt; it only shows the receipt layout.
 */
package com.garsatix.checkout_0_1;

import android.app.Activity;
import android.os.Bundle;

import com.veldavo.tshirtdesigner.R;

public class ReceiptActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
    }
}
