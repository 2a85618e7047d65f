/*
 * Shows an address form and exposes its input widgets as public fields, which callers read
 * directly. onCreateView inflates the layout, binds each widget and then applies the EmailRequired
 * argument. setEmailRequired and isValid therefore need onCreateView to have run first, or the
 * widget fields are still null. isValid runs the FormValidator checks in a fixed order and stops
 * at the first one that fails.
 */
package com.garsatix.checkout_0_1;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.veldavo.tshirtdesigner.R;

public class AddressFragment extends Fragment {

    public EditText email;
    public EditText firstName;
    public EditText lastName;
    public EditText street;
    public EditText street2;
    public EditText city;
    public Spinner stateSpinner;
    public EditText zip;

    /**
     * Holds the tag string passed to the constructor, such as "fragBillAddress"; the fragment's
     * own code does not read it.
     */
    public String tag = null;
    private boolean emailRequired = false;

    AddressFragment(String tag) {
        super();
        this.tag = tag;
    }

    /**
     * Calls email.setVisibility, so the email widget must already be bound. When email is not
     * required it is hidden and isValid also skips it.
     */
    public void setEmailRequired(boolean emailRequired) {
        if (emailRequired) {
            this.emailRequired = true;
            email.setVisibility(View.VISIBLE);
        } else {
            this.emailRequired = false;
            email.setVisibility(View.GONE);
        }
    }

    /**
     * Email is checked for emptiness and format only when it is required. street2 and the state
     * spinner are never checked. Because of &&, once a check fails the later ones are not called;
     * for example, an empty first name leaves the zip unchecked.
     */
    boolean isValid() {
        boolean valid = true;
        if (emailRequired) {
            valid = valid && FormValidator.checkNotEmpty(email);
            valid = valid && FormValidator.checkEmail(email);
        }
        valid = valid && FormValidator.checkNotEmpty(firstName);
        valid = valid && FormValidator.checkNotEmpty(lastName);
        valid = valid && FormValidator.checkNotEmpty(street);
        valid = valid && FormValidator.checkNotEmpty(city);
        valid = valid && FormValidator.checkNotEmpty(zip);
        valid = valid && FormValidator.checkZip(zip);
        return valid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address, null);

        email = (EditText) rootView.findViewById(R.id.editEmailAddress);
        firstName = (EditText) rootView.findViewById(R.id.editFirstName);
        lastName = (EditText) rootView.findViewById(R.id.editLastName);
        street = (EditText) rootView.findViewById(R.id.editStreet);
        street2 = (EditText) rootView.findViewById(R.id.editStreet1);
        city = (EditText) rootView.findViewById(R.id.editCity);
        stateSpinner = (Spinner) rootView.findViewById(R.id.editState);
        zip = (EditText) rootView.findViewById(R.id.editZip);

        // With no arguments, emailRequired keeps its false default and the email widget keeps the
        // visibility it was inflated with.
        Bundle args = getArguments();
        if (args != null) {
            setEmailRequired(args.getBoolean("EmailRequired", false));
        }
        return rootView;
    }
}
