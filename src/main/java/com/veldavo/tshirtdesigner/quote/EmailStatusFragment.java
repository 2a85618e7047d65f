/*
 * Shows the order's email-sending status and a checkout button that is usable only when the
 * checkout rule and a completed send both allow it. onCreateView computes checkoutEnabled once
 * from quote status, ordering and quantity. updateStatus then maps the email status to a message
 * and a button state. EmailStatusListener re-runs updateStatus on each emailStatus change while
 * the view exists.
 */
package com.veldavo.tshirtdesigner.quote;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.OrderModel;
import com.veldavo.tshirtdesigner.R;

public class EmailStatusFragment extends android.support.v4.app.DialogFragment {
	private Button checkoutButton;
    /**
     * Result of the checkout rule from onCreateView; updateStatus enables the button for email
     * status 2 only when this is true, and it is not recomputed on later quote or quantity
     * changes.
     */
    private boolean checkoutEnabled;
    Activity activity;
    private TextView statusText;
    private final EmailStatusListener changeListener = new EmailStatusListener(this);

    public EmailStatusFragment() {
    }

    /**
     * Statuses 0, 1 and 3 each disable the button with their own text, and 0 clears the text.
     * Status 2 shows the sent message and enables the button only if checkoutEnabled. Any other
     * value changes nothing. For example, with checkoutEnabled false and status 2, the text says
     * sent but the button stays disabled.
     */
    final void updateStatus() {
        OrderModel model = App.getInstance().orderInfo;
        if (model.getEmailStatus() == 0) {
            this.checkoutButton.setEnabled(false);
            this.statusText.setText("");
        }
        if (model.getEmailStatus() == 1) {
            this.checkoutButton.setEnabled(false);
            this.statusText.setText("Status: Sending Email... please wait");
        }
        if (model.getEmailStatus() == 3) {
            this.checkoutButton.setEnabled(false);
            this.statusText.setText("Status: Error! Email has not been sent. Check internet connection.");
        }
        if (model.getEmailStatus() == 2) {
            if (this.checkoutEnabled) {
                this.checkoutButton.setEnabled(true);
            }
            this.statusText.setText("Status: Email Has Been Sent!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_dialog_status_fragment, container, false);
        this.activity = getActivity();
        this.statusText = (TextView) view.findViewById(R.id.email_dialog_status);
        this.checkoutButton = (Button) view.findViewById(R.id.email_dialog_checkout_button);
        this.checkoutButton.setOnClickListener(new EmailCheckoutClickListener(this));
        int quoteStatus = App.getInstance().orderInfo.getQuoteStatus();
        OrderModel model = App.getInstance().orderInfo;
        // Same rule as CheckoutFragment: status 2, ordering enabled, a count from 1 to maxQuantity.
        if (quoteStatus == 2 && model.orderingEnabled) {
            if (App.getInstance().orderInfo.getTshirtsQuantity() > model.maxQuantity || App.getInstance().orderInfo.getTshirtsQuantity() == 0) {
                this.checkoutEnabled = false;
                this.checkoutButton.setEnabled(false);
            } else {
                this.checkoutEnabled = true;
                this.checkoutButton.setEnabled(true);
            }
        } else {
            this.checkoutEnabled = false;
            this.checkoutButton.setEnabled(false);
        }
        // Runs after the checkout rule, so an email status other than 2 disables the button even
        // when the rule allowed it.
        updateStatus();
        // Added after the first updateStatus and removed in onDestroyView, so status changes reach
        // only a live view.
        App.getInstance().orderInfo.addChangeListener(changeListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.getInstance().orderInfo.removeChangeListener(changeListener);
    }
}
