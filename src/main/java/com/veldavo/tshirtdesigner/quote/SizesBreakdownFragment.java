/*
 * Dialog where the user sets how many t-shirts of each size, S through 5XL, go into the order, and
 * sees the price per shirt. Each size has an up and a down button. Their listeners change the
 * matching count on the app's shared design, then call refreshDisplay. refreshDisplay redraws
 * every count and the total, shows prices and saves the design, so every click ends in a save.
 * onCreateView must run before any click or refresh, because it binds the views and the app
 * reference that refreshDisplay and the listeners read.
 */
package com.veldavo.tshirtdesigner.quote;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.R;

import java.text.NumberFormat;
import java.util.Locale;

public class SizesBreakdownFragment extends DialogFragment {
    /**
     * Host activity, set in onCreateView; the listeners hand this field to refreshDisplay.
     */
    MainActivity activity;
    /**
     * App singleton, set in onCreateView; the size listeners change its design counts directly.
     */
    App app;
    /**
     * Per-size price and count labels plus the total line, all bound in onCreateView. S to XL show
     * the regular price and 2XL to 5XL the oversize price.
     */
    private TextView quotePricePerTshirtS,
            quotePricePerTshirtM,
            quotePricePerTshirtL,
            quotePricePerTshirtXl,
            quotePricePerTshirt2Xl,
            quotePricePerTshirt3Xl,
            quotePricePerTshirt4Xl,
            quotePricePerTshirt5Xl,
            quoteQuantityTotal,
            quoteQuantitySmall,
            quoteQuantityMedium,
            quoteQuantityLarge,
            quoteQuantityXl,
            quoteQuantity2Xl,
            quoteQuantity3Xl,
            quoteQuantity4Xl,
            quoteQuantity5Xl;
    /**
     * Only the down buttons change enabled state; up buttons stay enabled, so counts have no upper
     * limit here.
     */
    private Button closeButton,
            sSmallUpButton,
            sSmallDownButton,
            mMediumUpButton,
            mMediumDownButton,
            lLargeUpButton,
            lLargeDownButton,
            xlUpButton,
            xlDownButton,
            xxlUpButton,
            xxlDownButton,
            xxxlUpButton,
            xxxlDownButton,
            xxxxlUpButton,
            xxxxlDownButton,
            xxxxxlUpButton,
            xxxxxlDownButton;

    /**
     * The framework re-creates fragments through an empty constructor, so all state comes from
     * App, not from arguments.
     */
    public SizesBreakdownFragment () { }

    /**
     * Returns a plain fragment with no arguments bundle; everything it shows is read from App when
     * the view is created.
     */
    public static SizesBreakdownFragment newInstance() {
        return new SizesBreakdownFragment();
    }


    /**
     * Redraws the dialog from the current design and order state. The parameter shadows the field,
     * so updateQuantities and saveCurrentDesign go to the passed activity; every caller shown
     * passes the field. Prices are only displayed here, not recomputed.
     */
    void refreshDisplay (MainActivity activity) {

        // A down button is disabled once its count is below 1, so the UI cannot push a count
        // negative. For example, medium at 1, one click down, medium 0, and the medium down button
        // turns off.
        if (app.design.quantityS < 1) {  // disable the button if quantity < 1
            sSmallDownButton.setEnabled(false);
        } else {
            sSmallDownButton.setEnabled(true);
        }
        if (app.design.quantityM < 1) {  // disable the button if quantity < 1
            mMediumDownButton.setEnabled(false);
        } else {
            mMediumDownButton.setEnabled(true);
        }
        if (app.design.quantityL < 1) {  // disable the button if quantity < 1
            lLargeDownButton.setEnabled(false);
        } else {
            lLargeDownButton.setEnabled(true);
        }
        if (app.design.quantityXL < 1) {  // disable the button if quantity < 1
            xlDownButton.setEnabled(false);
        } else {
            xlDownButton.setEnabled(true);
        }
        if (app.design.quantity2XL < 1) {  // disable the button if quantity < 1
            xxlDownButton.setEnabled(false);
        } else {
            xxlDownButton.setEnabled(true);
        }
        if (app.design.quantity3XL < 1) {  // disable the button if quantity < 1
            xxxlDownButton.setEnabled(false);
        } else {
            xxxlDownButton.setEnabled(true);
        }
        if (app.design.quantity4XL < 1) {  // disable the button if quantity < 1
            xxxxlDownButton.setEnabled(false);
        } else {
            xxxxlDownButton.setEnabled(true);
        }
        if (app.design.quantity5XL < 1) {  // disable the button if quantity < 1
            xxxxxlDownButton.setEnabled(false);
        } else {
            xxxxxlDownButton.setEnabled(true);
        }

        // update displays
        quoteQuantitySmall.setText(((Integer) app.design.quantityS).toString());
        // Counts are shown as plain integers, e.g. quantityM 3 shows "3".
        quoteQuantityMedium.setText(((Integer) app.design.quantityM).toString());
        quoteQuantityLarge.setText(((Integer) app.design.quantityL).toString());
        quoteQuantityXl.setText(((Integer) app.design.quantityXL).toString());
        quoteQuantity2Xl.setText(((Integer) app.design.quantity2XL).toString());
        quoteQuantity3Xl.setText(((Integer) app.design.quantity3XL).toString());
        quoteQuantity4Xl.setText(((Integer) app.design.quantity4XL).toString());
        quoteQuantity5Xl.setText(((Integer) app.design.quantity5XL).toString());

        // Runs before the total is read, so the total line reflects whatever this call leaves in
        // orderInfo after the count change.
        activity.updateQuantities();
        quoteQuantityTotal.setText("Total quantity: " +  app.orderInfo.getTshirtsQuantity());


        // Always formats as US dollars regardless of device locale, e.g. 12.5 becomes "$12.50".
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US")); // get a US dollar currency formatter
        String regularPriceText = "", oversizePriceText = "";
        // Above orderInfo.maxQuantity both price texts become "call for price"; a total equal to
        // the maximum still shows prices. With a maximum of 500, 500 shirts show prices and 501 do
        // not.
        if (app.orderInfo.getTshirtsQuantity() > app.orderInfo.maxQuantity) {
            regularPriceText = "call for price";
            oversizePriceText = "call for price";
        }
        else
        {
            // Shows the last values stored in orderInfo, such as those written by the quote
            // screen's price tier lookup; a count change alone does not update them.
            regularPriceText = numberFormat.format(app.orderInfo.pricePerTshirt) + " / t-shirt";
            oversizePriceText = numberFormat.format(app.orderInfo.pricePerOversizeTshirt) + " / t-shirt";
        }

        // set the prices
        quotePricePerTshirtS.setText(regularPriceText);
        quotePricePerTshirtM.setText(regularPriceText);
        quotePricePerTshirtL.setText(regularPriceText);
        quotePricePerTshirtXl.setText(regularPriceText);
        // From 2XL upward the oversize price applies, which includes the oversize surcharge when
        // set by the tier lookup.
        quotePricePerTshirt2Xl.setText(oversizePriceText);
        quotePricePerTshirt3Xl.setText(oversizePriceText);
        quotePricePerTshirt4Xl.setText(oversizePriceText);
        quotePricePerTshirt5Xl.setText(oversizePriceText);

        // persist it
        activity.saveCurrentDesign();
    }

    /**
     * Inflates the layout, binds every view, wires one listener per button, then draws the initial
     * state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sizes_breakdown, container, false);
        // The host must be MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        // Must be assigned before the refreshDisplay call below, which reads app.design and
        // app.orderInfo.
        app = App.getInstance();


        // get the views (for finding and assigning listeners)
        closeButton = (Button) v.findViewById(R.id.close_sized_window);
        quoteQuantityTotal = (TextView) v.findViewById(R.id.quote_quantity_total);
        quoteQuantitySmall = (TextView) v.findViewById(R.id.quote_quantity_small);
        quoteQuantityMedium = (TextView) v.findViewById(R.id.quote_quantity_medium);
        quoteQuantityLarge = (TextView) v.findViewById(R.id.quote_quantity_large);
        quoteQuantityXl = (TextView) v.findViewById(R.id.quote_quantity_xl);
        quoteQuantity2Xl = (TextView) v.findViewById(R.id.quote_quantity_2xl);
        quoteQuantity3Xl = (TextView) v.findViewById(R.id.quote_quantity_3xl);
        quoteQuantity4Xl = (TextView) v.findViewById(R.id.quote_quantity_4xl);
        quoteQuantity5Xl = (TextView) v.findViewById(R.id.quote_quantity_5xl);
        quotePricePerTshirtS = (TextView) v.findViewById(R.id.quote_price_per_tshirt_s);
        quotePricePerTshirtM = (TextView) v.findViewById(R.id.quote_price_per_tshirt_m);
        quotePricePerTshirtL = (TextView) v.findViewById(R.id.quote_price_per_tshirt_l);
        quotePricePerTshirtXl = (TextView) v.findViewById(R.id.quote_price_per_tshirt_xl);
        quotePricePerTshirt2Xl = (TextView) v.findViewById(R.id.quote_price_per_tshirt_2xl);
        quotePricePerTshirt3Xl = (TextView) v.findViewById(R.id.quote_price_per_tshirt_3xl);
        quotePricePerTshirt4Xl = (TextView) v.findViewById(R.id.quote_price_per_tshirt_4xl);
        quotePricePerTshirt5Xl = (TextView) v.findViewById(R.id.quote_price_per_tshirt_5xl);
        sSmallUpButton = (Button) v.findViewById(R.id.s_up);
        sSmallDownButton = (Button) v.findViewById(R.id.s_down);
        mMediumUpButton = (Button) v.findViewById(R.id.m_up);
        mMediumDownButton = (Button) v.findViewById(R.id.m_down);
        lLargeUpButton = (Button) v.findViewById(R.id.l_up);
        lLargeDownButton = (Button) v.findViewById(R.id.l_down);
        xlUpButton = (Button) v.findViewById(R.id.xl_up);
        xlDownButton = (Button) v.findViewById(R.id.xl_down);
        xxlUpButton = (Button) v.findViewById(R.id.xxl_up);
        xxlDownButton = (Button) v.findViewById(R.id.xxl_down);
        xxxlUpButton = (Button) v.findViewById(R.id.xxxl_up);
        xxxlDownButton = (Button) v.findViewById(R.id.xxxl_down);
        xxxxlUpButton = (Button) v.findViewById(R.id.xxxxl_up);
        xxxxlDownButton = (Button) v.findViewById(R.id.xxxxl_down);
        xxxxxlUpButton = (Button) v.findViewById(R.id.xxxxxl_up);
        xxxxxlDownButton = (Button) v.findViewById(R.id.xxxxxl_down);

        // Up listeners for M through 5XL; the small up listener is attached further down. Order
        // does not matter, since no click can arrive before this method returns.
        mMediumUpButton.setOnClickListener(new IncrementMListener(this));
        lLargeUpButton.setOnClickListener(new IncrementLListener(this));
        xlUpButton.setOnClickListener(new IncrementXLListener(this));
        xxlUpButton.setOnClickListener(new Increment2XLListener(this));
        xxxlUpButton.setOnClickListener(new Increment3XLListener(this));
        xxxxlUpButton.setOnClickListener(new Increment4XLListener(this));
        xxxxxlUpButton.setOnClickListener(new Increment5XLListener(this));

        // One down listener per size; each relies on refreshDisplay to disable its button at zero.
        sSmallDownButton.setOnClickListener(new DecrementSListener(this));
        mMediumDownButton.setOnClickListener(new MediumDecrementListener(this));
        lLargeDownButton.setOnClickListener(new DecrementLListener(this));
        xlDownButton.setOnClickListener(new DecrementXLListener(this));
        xxlDownButton.setOnClickListener(new Decrement2XLListener(this));
        xxxlDownButton.setOnClickListener(new Decrement3XLListener(this));
        xxxxlDownButton.setOnClickListener(new Decrement4XLListener(this));
        xxxxxlDownButton.setOnClickListener(new Decrement5XLListener(this));

        closeButton.setOnClickListener(new DismissDialogListener(this));
        sSmallUpButton.setOnClickListener(new SmallIncrementListener(this));

        // The first refresh sets button states and texts. It also saves the design, so opening the
        // dialog alone triggers a save.
        this.refreshDisplay(activity);

        return v;
    }
}
