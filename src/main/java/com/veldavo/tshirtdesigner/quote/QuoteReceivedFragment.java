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

/**
 * Shows the quoted order total and recomputes it whenever quantities, locations or quote status
 * change on the shared order info.
 */
public class QuoteReceivedFragment extends DialogFragment {
    MainActivity activity;
    private TextView totalIndicator;
    private Button infoButton;
    private final QuotePropertyChangeListener changeListener = new QuotePropertyChangeListener(this);

    /**
     * recomputes the order cost from the matching price tier, and shows the total
     */
    final void updateTotal() {
        // every printing location after the first one costs extra
        int extraLocations = 0;
        // Only locations beyond the first are surcharged, so 1 location gives 0 and 3 locations
        // give 2; zero locations also give 0.
        if (App.getInstance().orderInfo.getTotalPrintingLocations() > 1) {
            extraLocations = App.getInstance().orderInfo.getTotalPrintingLocations() - 1;
        }

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US")); // get a US dollar currency formatter

        // Flat price added per t-shirt for each extra printing location.
        float extraLocationPrice = App.getInstance().orderInfo.extraLocationPrice;

        // compute the quote
        int tshirtsQty = App.getInstance().orderInfo.getTshirtsQuantity() - App.getInstance().orderInfo.getTshirtsOversizeQuantity();
        // Per-shirt extra-location charge, for example 2 extra locations at 1.50 each add 3.00 to
        // every shirt.
        float extraLocationsCharge = extraLocations * extraLocationPrice;



        // Every tier is checked and nothing breaks out of the loop, so if ranges overlap the last
        // matching tier wins. If none matches, the per-shirt prices and shipping charge stay
        // in place.
        for (int i = 0; i < App.getInstance().orderInfo.priceTiers.size(); i++) {
            if (App.getInstance().orderInfo.getTshirtsQuantity() >= App.getInstance().orderInfo.priceTiers.get(i).minQuantity && App.getInstance().orderInfo.getTshirtsQuantity() <= App.getInstance().orderInfo.priceTiers.get(i).maxQuantity) {
                // Stored on the shared order so other screens, such as the sizes breakdown, show
                // the same per-shirt price.
                App.getInstance().orderInfo.pricePerTshirt = App.getInstance().orderInfo.priceTiers.get(i).price + extraLocationsCharge;
                // Oversize shirts pay the same tier price and location charge plus a fixed
                // surcharge.
                App.getInstance().orderInfo.pricePerOversizeTshirt = App.getInstance().orderInfo.priceTiers.get(i).price + extraLocationsCharge + App.getInstance().orderInfo.oversizeSurcharge;
                App.getInstance().orderInfo.setCurrentShippingCharge(App.getInstance().orderInfo.priceTiers.get(i).shippingCharge);
            }
        }

        // Regular shirts are the total quantity minus the oversize ones, for example 20 total with
        // 5 oversize gives 15 regular.
        float tshirtsCost = tshirtsQty * App.getInstance().orderInfo.pricePerTshirt;
        float oversizeTshirtsCost = App.getInstance().orderInfo.getTshirtsOversizeQuantity() * App.getInstance().orderInfo.pricePerOversizeTshirt;

        float totalTshirtCost = tshirtsCost + oversizeTshirtsCost;

        // The total is stored before it is displayed, so the label shows the stored value.
        App.getInstance().orderInfo.setCurrentTotalPriceWOship(totalTshirtCost);

        totalIndicator.setText(numberFormat.format(App.getInstance().orderInfo.getCurrentTotalPriceWOship()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.view_quote_received, container, false);
        activity = (MainActivity) getActivity();
        // Registered on every view creation and removed in onDestroyView.
        App.getInstance().orderInfo.addChangeListener(changeListener);

        // set up the views
        totalIndicator = (TextView) v.findViewById(R.id.quote_total_indicator);

        infoButton = (Button) v.findViewById(R.id.quote_info);
        infoButton.setOnClickListener(new QuoteInfoClickListener(this));

        // update view
        if (App.getInstance().orderInfo.priceTiers != null) {
            updateTotal();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.getInstance().orderInfo.removeChangeListener(changeListener);
    }
}
