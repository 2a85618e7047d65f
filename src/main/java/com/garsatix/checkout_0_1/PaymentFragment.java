/*
 * Shows the card payment form and binds its widgets in onCreateView. CheckoutActivity reads these
 * package-private fields directly and calls isValid before any charge. isValid checks the card
 * number, then the expiry using the month, year and expiration label, then the CVV.
 */
package com.garsatix.checkout_0_1;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.R;

public class PaymentFragment extends Fragment {
    EditText cardNumber;
    Spinner expirationMonth;
    Spinner expirationYear;
    EditText cvv;
    TextView expirationLabel;

    /**
     * Short-circuits: if the card number fails, expiry and CVV are not checked. It needs
     * onCreateView to have run, or the fields are null.
     */
    boolean isValid() {
        boolean valid = FormValidator.checkCardNumber(cardNumber);
        valid = valid && FormValidator.checkExpiry(expirationMonth, expirationYear, expirationLabel);
        valid = valid && FormValidator.checkCvv(cvv);
        return valid;
    }

    /**
     * A public no-argument constructor, which the framework uses when it recreates a fragment.
     */
    public PaymentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);

        expirationLabel = (TextView) rootView.findViewById(R.id.textCcExp);
        cardNumber = (EditText) rootView.findViewById(R.id.editCcNum);
        expirationMonth = (Spinner) rootView.findViewById(R.id.editCcMonth);
        expirationYear = (Spinner) rootView.findViewById(R.id.editCcYear);
        cvv = (EditText) rootView.findViewById(R.id.editCccvv);

        return rootView;
    }
}
