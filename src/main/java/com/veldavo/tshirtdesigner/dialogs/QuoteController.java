/*
 * Keeps the quote area of the screen in step with the quote status held in
 * App.getInstance().orderInfo. initFragments builds the fragments, adds the connecting, checkout
 * and quantity fragments, and shows the view for the current status. It then registers a status
 * listener and two broadcast receivers, and clearFragments undoes all of that. Status changes
 * reach showQuoteFragment, which swaps in the matching fragment and, when a fetch is due and the
 * device is online, starts a JSON request. onJsonReceived parses the reply into orderInfo, sets
 * the new status and schedules the next try through an alarm broadcast that QuoteTryReceiver
 * handles.
 */
package com.veldavo.tshirtdesigner.dialogs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.PriceTier;
import com.veldavo.tshirtdesigner.R;
import com.veldavo.tshirtdesigner.network.JsonCallback;
import com.veldavo.tshirtdesigner.network.JsonFetchTask;
import com.veldavo.tshirtdesigner.quote.CheckoutFragment;
import com.veldavo.tshirtdesigner.quote.QuantitySelectorFragment;
import com.veldavo.tshirtdesigner.quote.QuoteConnectingFragment;
import com.veldavo.tshirtdesigner.quote.QuoteCustomMessageFragment;
import com.veldavo.tshirtdesigner.quote.QuoteExpiredFragment;
import com.veldavo.tshirtdesigner.quote.QuoteIncorrectFragment;
import com.veldavo.tshirtdesigner.quote.QuoteOverquantityFragment;
import com.veldavo.tshirtdesigner.quote.QuoteReceivedFragment;
import com.veldavo.tshirtdesigner.quote.UnderQuantityFragment;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the quote display from the order's quote status, fetches quotes and schedules retries.
 * Status values used: 1 after an empty response, 2 and 4 after a valid quote (4 with a custom
 * message), 3 for an unusable response, 5 when a fetch is due.
 */
public class QuoteController implements JsonCallback {
    /**
     * Receives the retry alarm broadcast sent by scheduleQuoteRetry. It is created in the
     * constructor but registered only in registerReceivers.
     */
    private BroadcastReceiver quoteTryReceiver;
    private BroadcastReceiver screenOnReceiver;
    /**
     * Listens to orderInfo changes; it is added in registerReceivers and removed in
     * unregisterReceivers.
     */
    private QuoteStatusListener statusListener;
    /**
     * Every fragment field below is null until initFragments runs and again after clearFragments.
     * The show methods dereference them, so none of those methods may run outside that window.
     */
    private QuantitySelectorFragment quantityFragment;
    private QuoteConnectingFragment connectingFragment;
    private QuoteCustomMessageFragment customMessageFragment;
    private QuoteIncorrectFragment incorrectFragment;
    private QuoteExpiredFragment expiredFragment;
    private QuoteReceivedFragment receivedFragment;
    private QuoteOverquantityFragment overquantityFragment;
    private UnderQuantityFragment underQuantityFragment;
    private CheckoutFragment checkoutFragment;

    MainActivity activity;
    /**
     * The activity's support fragment manager, taken once at construction and used for every swap.
     */
    public android.support.v4.app.FragmentManager fragmentManager;
    /**
     * The last request started by fetchQuote; its result comes back through onJsonReceived.
     */
    JsonFetchTask quoteRequest;

    /**
     * Only creates the status listener and the receivers here. Nothing is registered and no
     * fragment exists until initFragments runs.
     */
    public QuoteController(MainActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.statusListener = new QuoteStatusListener(this);

        quoteTryReceiver = new QuoteTryReceiver(this, activity);
        screenOnReceiver = new ScreenOnReceiver(this, activity);

        activity.checkSixHourReminder();
    }

    /**
     * Starts a request only at status 5. Setting 0 first means a second call while the request is
     * in flight finds no 5 and starts nothing, and showQuoteFragment has no case for 0, so the
     * display stays as it is.
     */
    private void fetchQuote(MainActivity activity) {
        if (App.getInstance().orderInfo.getQuoteStatus() == 5) {
            App.getInstance().orderInfo.setQuoteStatus(0);

            quoteRequest = new JsonFetchTask(this);
            // The URL comes from the quoteUrl preference, with a built-in fallback when that
            // preference is unset.
            quoteRequest.execute(App.getInstance().prefs.getString("quoteUrl", "https://quotes.example/quote.json"));
        }
    }

    /**
     * replace removes whatever fragment sits in quote_display and puts the connecting fragment
     * there. The isAdded check skips the transaction when that fragment is already shown.
     */
    private void showStateOneView(MainActivity activity) {
        if (!connectingFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.quote_display, connectingFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Same swap pattern, used for the custom-message fragment at status 4.
     */
    private void showStateFourView(MainActivity activity) {
        if (!customMessageFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.quote_display, customMessageFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Same swap pattern, used for the incorrect-quote fragment at status 3.
     */
    private void showStateThreeView(MainActivity activity) {
        if (!incorrectFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.quote_display, incorrectFragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Shows the expired fragment at status 5; the fetch itself is started separately by
     * showQuoteFragment.
     */
    private void showStateFiveView(MainActivity activity) {
        if (!expiredFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.quote_display, expiredFragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Picks one of three fragments by comparing the chosen quantity with maxQuantity, which is the
     * top of the last price tier. With maxQuantity 500, a quantity of 600 shows the over-quantity
     * fragment, 0 shows the under-quantity fragment, and 12 shows the received quote.
     */
    private void showStateTwoView(MainActivity activity) {
        if (App.getInstance().orderInfo.getTshirtsQuantity() > App.getInstance().orderInfo.maxQuantity) {
            if (!overquantityFragment.isAdded()) {
                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.quote_display, overquantityFragment);
                fragmentTransaction.commit();
            }
        } else if (App.getInstance().orderInfo.getTshirtsQuantity() == 0) {
            if (!underQuantityFragment.isAdded()) {
                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.quote_display, underQuantityFragment);
                fragmentTransaction.commit();
            }
        } else {
            if (!receivedFragment.isAdded()) {
                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.quote_display, receivedFragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Rechecks the quantity only while the status is 2, so it can be called after any quantity
     * change; other statuses leave the display alone. For a quantity in range it goes through
     * showQuoteFragment, which lands in the received branch of showStateTwoView.
     */
    final void refreshQuoteView(MainActivity activity) {
        // Swaps committed so far run first, so the isAdded checks see what is in place.
        fragmentManager.executePendingTransactions();
        if (App.getInstance().orderInfo.getQuoteStatus() == 2) {
            if (App.getInstance().orderInfo.getTshirtsQuantity() > App.getInstance().orderInfo.maxQuantity) {
                if (!overquantityFragment.isAdded()) {
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.quote_display, overquantityFragment);
                    fragmentTransaction.commit();
                }
            } else if (App.getInstance().orderInfo.getTshirtsQuantity() == 0) {
                if (!underQuantityFragment.isAdded()) {
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.quote_display, underQuantityFragment);
                    fragmentTransaction.commit();
                }
            } else {
                showQuoteFragment(activity);
            }
        }
    }

    /**
     * All nine fragments are created first, because the show methods called at the end dereference
     * them. The connecting, checkout and quantity fragments are each added in their own
     * transaction, and quote_display is later replaced as the status requires. Receivers are
     * registered last, so no status event or broadcast arrives before the fragments exist.
     */
    public void initFragments() {
        customMessageFragment = new QuoteCustomMessageFragment();
        incorrectFragment = new QuoteIncorrectFragment();
        expiredFragment = new QuoteExpiredFragment();
        receivedFragment = new QuoteReceivedFragment();
        overquantityFragment = new QuoteOverquantityFragment();
        underQuantityFragment = new UnderQuantityFragment();

        connectingFragment = new QuoteConnectingFragment();
        if (!connectingFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.quote_display, connectingFragment);
            fragmentTransaction.commit();
        }

        checkoutFragment = new CheckoutFragment();
        if (!checkoutFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.view_checkout, checkoutFragment);
            fragmentTransaction.commit();
        }

        quantityFragment = new QuantitySelectorFragment();
        if (!quantityFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.view_quantity_selector, quantityFragment);
            fragmentTransaction.commit();
        }

        activity.updateQuantities();
        showQuoteFragment(activity);
        refreshQuoteView(activity);
        registerReceivers();
    }

    /**
     * Sets a one-shot alarm that broadcasts msg.quote.try after the given number of seconds of
     * elapsed time. ELAPSED_REALTIME does not wake a sleeping device, so delivery can wait until
     * it wakes. Seconds become milliseconds in int arithmetic: 21600 becomes 21,600,000 ms.
     */
    public void scheduleQuoteRetry(int timeInSeconds) {
        Intent intent = new Intent("msg.quote.try");
        // Request code 0 and the same action give the same PendingIntent on every call, so a new
        // alarm replaces the pending one instead of adding a second.
        PendingIntent retryIntent = PendingIntent.getBroadcast(activity, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + timeInSeconds * 1000, retryIntent);
    }

    /**
     * A null reply sets status 1, which shows the connecting fragment. No retry alarm is scheduled
     * on this path.
     */
    @Override
    public void onJsonReceived(final JSONObject json) {
        if (json != null) {
            parseQuote(json);
        } else {
            App.getInstance().orderInfo.setQuoteStatus(1);
        }
    }

    /**
     * Copies each field of the quote object into orderInfo, rebuilds the price tier list and then
     * sets the status. Any missing key or wrong type throws JSONException, and the catch sets
     * status 3. Fields read before the failure keep their new values.
     */
    private void parseQuote(final JSONObject json) {
        try {
            JSONObject quoteObj = json.getJSONObject("quote");
            App.getInstance().orderInfo.quoteVersion = quoteObj.getInt("v1");
            App.getInstance().orderInfo.customMessageEnabled = quoteObj.getBoolean("r2__cust");
            App.getInstance().orderInfo.customMessage = quoteObj.getString("r2__cust_t");
            App.getInstance().orderInfo.quoteInfoHtml = quoteObj.getString("inf_t");
            App.getInstance().orderInfo.overquantityMessage = quoteObj.getString("ov_text");
            App.getInstance().orderInfo.extraLocationPrice = (float) quoteObj.getDouble("ex_loc");
            App.getInstance().orderInfo.oversizeSurcharge = (float) quoteObj.getDouble("over_size");
            App.getInstance().orderInfo.orderingEnabled = quoteObj.getBoolean("r2__show_checkout");
            App.getInstance().orderInfo.paymentUrl = quoteObj.getString("c_link_t");
            App.getInstance().orderInfo.payPalEnabled = quoteObj.getBoolean("pp_sh");
            App.getInstance().orderInfo.payPalAddress = quoteObj.getString("pp_e");

            JSONArray prices = quoteObj.getJSONArray("l");
            // The tier list is replaced before the loop, so a failure partway through leaves only
            // the tiers read so far.
            App.getInstance().orderInfo.priceTiers = new ArrayList<PriceTier>();

            int i = 0;
            // Each element gives a tier's lowest and highest quantity, its unit price and its
            // shipping charge, under the keys l, h, b and s.
            for (i = 0; i < prices.length(); i++) {
                int minQuantity = prices.getJSONObject(i).getInt("l");
                int maxQuantity = prices.getJSONObject(i).getInt("h");
                float price = (float) prices.getJSONObject(i).getDouble("b");
                float shippingCharge = (float) prices.getJSONObject(i).getDouble("s");
                PriceTier tier = new PriceTier(minQuantity, maxQuantity, price, shippingCharge);
                App.getInstance().orderInfo.priceTiers.add(tier);
            }

            // After the loop, i equals the array length, so i - 1 is the last tier and its upper
            // bound becomes maxQuantity. With an empty array the index is -1, getJSONObject
            // throws, and the catch sets status 3.
            App.getInstance().orderInfo.maxQuantity = prices.getJSONObject(i - 1).getInt("h");

            // any other value marks the quote as incorrect
            if (App.getInstance().orderInfo.quoteVersion == 15483) {
                // Both accepted branches stamp createdTime with the current epoch milliseconds and
                // schedule the next fetch 21600 seconds later. They differ only in the status they
                // set.
                if (App.getInstance().orderInfo.customMessageEnabled) {
                    App.getInstance().orderInfo.createdTime = new Date().getTime();
                    App.getInstance().orderInfo.setQuoteStatus(4);
                    scheduleQuoteRetry(3600 * 6); // retry in 6 hours
                } else {
                    App.getInstance().orderInfo.createdTime = new Date().getTime();
                    App.getInstance().orderInfo.setQuoteStatus(2);
                    scheduleQuoteRetry(3600 * 6); // retry in 6 hours
                }
            } else {
                App.getInstance().orderInfo.setQuoteStatus(3);
            }

        } catch (JSONException e) {
            App.getInstance().orderInfo.setQuoteStatus(3);
        }
    }

    /**
     * Mirrors registerReceivers. unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered, so this runs only after initFragments.
     */
    private void unregisterReceivers() {
        App.getInstance().orderInfo.removeChangeListener(this.statusListener);
        activity.unregisterReceiver(screenOnReceiver);
        activity.unregisterReceiver(quoteTryReceiver);
    }

    /**
     * ACTION_SCREEN_ON is delivered only to receivers registered at runtime, as this one is. The
     * retry alarm uses the custom msg.quote.try action.
     */
    private void registerReceivers() {
        App.getInstance().orderInfo.addChangeListener(this.statusListener);
        activity.registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        activity.registerReceiver(quoteTryReceiver, new IntentFilter("msg.quote.try"));
    }

    // shows the quote_display fragment for the current quote status
    void showQuoteFragment(MainActivity activity) {
        // Status 0, which is set while a fetch is in flight, and any unlisted value fall to
        // default and leave the display as it is.
        switch (App.getInstance().orderInfo.getQuoteStatus()) {
            case 1:
                showStateOneView(activity);
                break;
            case 2:
                showStateTwoView(activity);
                break;
            case 3:
                showStateThreeView(activity);
                break;
            case 4:
                showStateFourView(activity);
                break;
            case 5:
                showStateFiveView(activity);
                // A fetch starts only when App reports the device online. Offline, the expired
                // view stays until a later call finds the device online.
                if (App.getInstance().isOnline()) {
                    fetchQuote(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes each fragment that is still attached, each in its own transaction, and nulls its
     * reference, then unregisters the listener and receivers. It must follow initFragments because
     * it dereferences every fragment field, and initFragments must run again before any show
     * method.
     */
    public void clearFragments() {
        if (checkoutFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(checkoutFragment);
            ft.commit();
        }
        checkoutFragment = null;
        if (connectingFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(connectingFragment);
            ft.commit();
        }
        connectingFragment = null;
        if (quantityFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(quantityFragment);
            ft.commit();
        }
        quantityFragment = null;

        if (customMessageFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(customMessageFragment);
            ft.commit();
        }
        customMessageFragment = null;

        if (incorrectFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(incorrectFragment);
            ft.commit();
        }
        incorrectFragment = null;

        if (expiredFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(expiredFragment);
            ft.commit();
        }
        expiredFragment = null;

        if (receivedFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(receivedFragment);
            ft.commit();
        }
        receivedFragment = null;

        if (overquantityFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(overquantityFragment);
            ft.commit();
        }
        overquantityFragment = null;

        if (underQuantityFragment.isAdded()) {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(underQuantityFragment);
            ft.commit();
        }
        underQuantityFragment = null;

        unregisterReceivers();
    }
}
