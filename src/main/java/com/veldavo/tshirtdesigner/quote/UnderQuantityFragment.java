/*
 * Dialog fragment that only shows the fixed under-quantity layout. It holds no state, wires no
 * listeners, and keeps the empty constructor the framework uses to re-create it.
 */
package com.veldavo.tshirtdesigner.quote;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavo.tshirtdesigner.R;

public class UnderQuantityFragment extends DialogFragment {
    public UnderQuantityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_quote_underquantity, container, false);
    }
}
