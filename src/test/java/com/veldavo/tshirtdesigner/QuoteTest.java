/*
 * Tests the price-quote flow of MainActivity against a local QuoteServer. Setup starts the server,
 * points the "quoteUrl" setting at it and records every quoteStatus change of the App's orderInfo.
 * Each test then launches the screen or triggers a fetch, and waits until the status reaches the
 * expected value while idling the main looper. It then reads the shown quote texts, the sizes
 * dialog and the checkout button. The tests pair status 2 with a priced quote, 1 with an empty
 * answer, 3 with an unreadable one and 4 with a custom message.
 */
package com.veldavo.tshirtdesigner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.stubs.QuoteServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and its own
     * status list.
     */
    final QuoteServer server = new QuoteServer();
    /**
     * Holds the new values of quoteStatus in the order they changed. Tests compare either its tail
     * or the whole list after clearing it.
     */
    final List<Object> statuses = new ArrayList<>();
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server.start();
        // This must run before any launch: Ui.launch writes its closed-port default only when
        // "quoteUrl" is missing. commit writes synchronously, so the URL is stored before the app
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("quoteUrl", server.url()).commit();
        // The listener hears every property change of orderInfo, so it keeps only quoteStatus
        // events.
        App.getInstance().orderInfo.addChangeListener(e -> {
            if ("quoteStatus".equals(e.getPropertyName())) statuses.add(e.getNewValue());
        });
    }

    @After
    public void stopServer() {
        // Frees the loopback port after each test, whether the test passed or failed.
        server.stop();
    }

    /** Idles the main looper until done holds, at most ~10 s (the fetch runs on an AsyncTask thread). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Ui.idle();
        // Up to 200 rounds of 50 ms, about 10 s. Idling after each sleep lets results posted to
        // the main thread by the background fetch be handled before the next check.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        // Fails the test if the condition still does not hold when the time runs out.
        assertTrue(done.getAsBoolean());
    }

    static int status() {
        return App.getInstance().orderInfo.getQuoteStatus();
    }

    /** The data file with one text replaced, for a test's own answer. */
    static String quoteFile(String from, String to) throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        // replace changes every occurrence of from, not only the first.
        return new String(Files.readAllBytes(Paths.get("stubs/servers/quote.json")), "UTF-8").replace(from, to);
    }

    /** Launches with the server's current answer and waits for the fetch to end in the given status. */
    void launch(int expected) throws Exception {
        activity = Ui.launch().get();
        waitFor(() -> status() == expected);
        // A further idle applies UI updates that were posted after the status change that ended
        // the wait.
        Ui.idle();
    }

    String quoteArea() {
        StringBuilder text = new StringBuilder();
        // Joins the text of each shown TextView under the quote area, depth first, with '|' after
        // each. For example, "Total: |$18.95|Info|" means three TextViews are shown.
        collect(activity.findViewById(R.id.quote_display), text);
        return text.toString();
    }

    static void collect(View v, StringBuilder text) {
        // isShown is false for a view that is hidden itself or has a hidden ancestor, so hidden
        // parts of the area add nothing.
        if (v instanceof TextView && v.isShown()) text.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text);
    }

    TextView quantityButton() {
        return activity.findViewById(R.id.open_sizes_breakdown_dialog);
    }

    boolean checkoutOn() {
        return activity.findViewById(R.id.quote_checkout_button).isEnabled();
    }

    Dialog openSizes() {
        Ui.click(activity, R.id.open_sizes_breakdown_dialog);
        // This is whatever dialog was shown last, which is the sizes dialog only if the click
        // opened one.
        return ShadowDialog.getLatestDialog();
    }

    static String click(Dialog dialog, int id, int times) {
        // All clicks happen before a single idle. The returned total text is read after that idle.
        for (int i = 0; i < times; i++) dialog.findViewById(id).performClick();
        Ui.idle();
        return ((TextView) dialog.findViewById(R.id.quote_quantity_total)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void onStartTheQuoteIsFetchedAndTheTotalCountsTierLocationsAndOversize() throws Exception {
        // A fresh launch starts with one L shirt, as the saved counts of 0, 10 and 1 later
        // confirm.
        launch(2);
        // due (5), the request (0), the quote (2)
        assertEquals(List.of(5, 0, 2), statuses.subList(statuses.size() - 3, statuses.size()));
        assertEquals("Total: |$18.95|Info|", quoteArea());
        assertEquals("quantity: 1", quantityButton().getText().toString());
        assertTrue(checkoutOn());

        Ui.click(activity, R.id.add_rect_button);
        Ui.click(activity, R.id.garment_back);
        Ui.click(activity, R.id.add_rect_button);
        Ui.click(activity, R.id.add_circle_button);
        // two printed sides: one extra location at $1.50 per shirt
        assertEquals("Total: |$20.45|Info|", quoteArea());
        click(openSizes(), R.id.xxl_up, 1);
        // $20.45 for the L, $20.45 + $2.00 oversize for the 2XL
        assertEquals("Total: |$42.90|Info|", quoteArea());
        // One L plus one 2XL gives 2.
        assertEquals("quantity: 2", quantityButton().getText().toString());
    }

    @Test
    public void sizesBreakdownCountsPerSizeAndPricesFollowTheTiers() throws Exception {
        launch(2);
        Dialog sizes = openSizes();
        assertTrue(sizes.isShowing());
        // S starts at 0, so its down button is off; L starts at 1, so its down button is on.
        assertFalse(sizes.findViewById(R.id.s_down).isEnabled());
        assertTrue(sizes.findViewById(R.id.l_down).isEnabled());
        assertEquals("$18.95 / t-shirt", text(sizes, R.id.quote_price_per_tshirt_s));
        assertEquals("$20.95 / t-shirt", text(sizes, R.id.quote_price_per_tshirt_5xl));
        int[][] sizeIds = {{R.id.s_up, R.id.s_down, R.id.quote_quantity_small}, {R.id.m_up, R.id.m_down, R.id.quote_quantity_medium},
                {R.id.l_up, R.id.l_down, R.id.quote_quantity_large}, {R.id.xl_up, R.id.xl_down, R.id.quote_quantity_xl},
                {R.id.xxl_up, R.id.xxl_down, R.id.quote_quantity_2xl}, {R.id.xxxl_up, R.id.xxxl_down, R.id.quote_quantity_3xl},
                {R.id.xxxxl_up, R.id.xxxxl_down, R.id.quote_quantity_4xl}, {R.id.xxxxxl_up, R.id.xxxxxl_down, R.id.quote_quantity_5xl}};
        // For each size, one up takes the total from 1 to 2 and one down brings it back to 1. The
        // down button ends disabled only where that size's count was 0 before, which is every size
        // but L.
        for (int[] size : sizeIds) {
            int before = Integer.parseInt(text(sizes, size[2]));
            assertEquals("Total quantity: 2", click(sizes, size[0], 1));
            assertEquals(String.valueOf(before + 1), text(sizes, size[2]));
            assertTrue(sizes.findViewById(size[1]).isEnabled());
            assertEquals("Total quantity: 1", click(sizes, size[1], 1));
            assertEquals(before == 0, !sizes.findViewById(size[1]).isEnabled());
        }

        assertEquals("Total quantity: 2", click(sizes, R.id.s_up, 1));
        assertTrue(sizes.findViewById(R.id.s_down).isEnabled());
        // S 1 + M 10 + L 1 = 12.
        assertEquals("Total quantity: 12", click(sizes, R.id.m_up, 10));
        assertEquals("10", text(sizes, R.id.quote_quantity_medium));
        // 12 shirts: the second tier
        assertEquals("$12.50 / t-shirt", text(sizes, R.id.quote_price_per_tshirt_xl));
        assertEquals("$14.50 / t-shirt", text(sizes, R.id.quote_price_per_tshirt_2xl));
        // 12 × $12.50 = $150.00, because S, M and L all carry the base per-shirt price.
        assertEquals("Total: |$150.00|Info|", quoteArea());
        // At 11 shirts the quote falls back to the first tier, $18.95 per shirt.
        assertEquals("Total quantity: 11", click(sizes, R.id.s_down, 1));
        assertFalse(sizes.findViewById(R.id.s_down).isEnabled());
        assertEquals("$18.95 / t-shirt", text(sizes, R.id.quote_price_per_tshirt_m));
        assertEquals("quantity: 11", quantityButton().getText().toString());

        sizes.findViewById(R.id.close_sized_window).performClick();
        Ui.idle();
        assertFalse(sizes.isShowing());
        // Closing the dialog stores the counts with the design, which is reloaded here by the
        // current design's id.
        TshirtDesignV2 saved = activity.designStore.loadDesign(App.getInstance().design.getId());
        assertEquals(List.of(0, 10, 1), List.of(saved.quantityS, saved.quantityM, saved.quantityL));
    }

    @Test
    public void infoShowsTheQuoteInfoWithWorkingLinksAndCloseDismisses() throws Exception {
        launch(2);
        Ui.click(activity, R.id.quote_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        // The dialog's content is one TextView, which holds the info text and its link.
        TextView shown = (TextView) shadowOf(info).getView();
        assertTrue(shown.getText().toString().endsWith("Shipping is charged once per order. See the full price list"));
        assertTrue(shown.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) shown.getText()).getSpans(0, shown.length(), URLSpan.class);
        assertEquals(1, links.length);
        // Robolectric records the started intent instead of opening a browser, so the test can
        // read its action and URL.
        links[0].onClick(shown);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/pricing", view.getDataString());

        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertFalse(info.isShowing());
    }

    @Test
    public void noAnswerShowsConnectingAndTryAgainFetchesAgain() throws Exception {
        // An empty body leads to status 1.
        server.setBody("");
        launch(1);
        assertEquals("No connection to the price server.|", quoteArea());
        assertEquals("try again", quantityButton().getText().toString());
        assertFalse(checkoutOn());

        // the next answer allows no checkout
        server.setBody(quoteFile("\"r2__show_checkout\": true", "\"r2__show_checkout\": false"));
        // Here the button reads "try again", and clicking it fetches the quote again.
        Ui.click(activity, R.id.open_sizes_breakdown_dialog);
        waitFor(() -> status() == 2);
        assertEquals("Total: |$18.95|Info|", quoteArea());
        assertEquals("quantity: 1", quantityButton().getText().toString());
        // The quote is shown, but checkout stays off because this answer sets r2__show_checkout to
        // false.
        assertFalse(checkoutOn());
    }

    @Test
    public void anAnswerWithoutTheMarkerIsIncorrectAndACustomMessageHidesTheQuantity() throws Exception {
        // Changes the text 15483 in the file, and the app rejects the answer with status 3.
        server.setBody(quoteFile("15483", "15482"));
        launch(3);
        assertEquals("The price quote could not be read.|", quoteArea());
        assertEquals("try again", quantityButton().getText().toString());

        // This body is built from the unchanged file, so only r2__cust differs from the default
        // answer.
        server.setBody(quoteFile("\"r2__cust\": false", "\"r2__cust\": true"));
        Ui.click(activity, R.id.open_sizes_breakdown_dialog);
        waitFor(() -> status() == 4);
        assertEquals("We are updating our prices. Please check back in a few hours for a new quote.|", quoteArea());
        assertEquals(View.INVISIBLE, quantityButton().getVisibility());
        assertFalse(checkoutOn());
    }

    @Test
    public void pastTheLastTierAndAtZeroTheQuoteAreaSaysSo() throws Exception {
        // Replaces every "143" in the file with "3", which gives a last tier that ends at 3
        // shirts, as the message below states.
        server.setBody(quoteFile("143", "3"));
        launch(2);
        Dialog sizes = openSizes();
        // 1 + 3 = 4 shirts, which is past that last tier.
        assertEquals("Total quantity: 4", click(sizes, R.id.l_up, 3));
        assertEquals("call for price", text(sizes, R.id.quote_price_per_tshirt_l));
        assertEquals("call for price", text(sizes, R.id.quote_price_per_tshirt_4xl));
        assertEquals("For orders of more than 3 shirts please send us your design by e-mail and we will quote you a bulk price.|", quoteArea());
        assertFalse(checkoutOn());

        // Four downs take L from 4 to 0.
        assertEquals("Total quantity: 0", click(sizes, R.id.l_down, 4));
        assertFalse(sizes.findViewById(R.id.l_down).isEnabled());
        assertEquals("Set the quantity to see the price.|", quoteArea());
        assertEquals("quantity: 0", quantityButton().getText().toString());
        assertFalse(checkoutOn());
    }

    @Test
    public void aQuoteOlderThanSixHoursAndTheRetryAlarmFetchAgain() throws Exception {
        launch(2);
        statuses.clear();
        // A screen-on broadcast while the quote is fresh starts no fetch, so the status list stays
        // empty.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Ui.idle();
        assertEquals(List.of(), statuses);

        server.setBody(quoteFile("18.95", "17.95"));
        // Moves the quote's creation time back 6 hours and 1 second, just past the six-hour limit.
        App.getInstance().orderInfo.createdTime -= 6 * 3600 * 1000 + 1000;
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> status() == 2);
        assertEquals(List.of(0, 5, 0, 2), statuses);
        assertEquals("Total: |$17.95|Info|", quoteArea());

        // the quote scheduled its own retry in 6 hours
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm time is compared with elapsed realtime. It must fall within the last minute
        // before 6 hours from now.
        long in = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue(in > 6 * 3600 * 1000 - 60000 && in <= 6 * 3600 * 1000);
        server.setBody(quoteFile("18.95", "16.95"));
        statuses.clear();
        // Robolectric does not fire alarms by itself, so the test sends the alarm's PendingIntent
        // by hand.
        alarm.operation.send();
        waitFor(() -> status() == 2);
        assertEquals(List.of(5, 0, 2), statuses);
        assertEquals("Total: |$16.95|Info|", quoteArea());
    }

    @Test
    public void theQuoteViewsLeftWhenTheScreenPausesNoLongerFollowTheOrder() throws Exception {
        // The controller is kept so that the test can pause and resume the screen.
        ActivityController<MainActivity> screen = Ui.launch();
        activity = screen.get();
        waitFor(() -> status() == 2);
        TextView total = activity.findViewById(R.id.quote_total_indicator);
        TextView quantity = quantityButton();
        View checkout = activity.findViewById(R.id.quote_checkout_button);
        // The views captured above were taken before this pause and resume.
        screen.pause().resume();
        Ui.idle();
        Dialog sizes = openSizes();
        click(sizes, R.id.l_up, 1);
        // L goes from 1 to 2, and 2 × $18.95 = $37.90.
        assertEquals("Total: |$37.90|Info|", quoteArea());
        // Two downs take L from 2 to 0, so checkout goes off.
        click(sizes, R.id.l_down, 2);
        assertFalse(checkoutOn());
        // the views of the screen before the pause keep what they last showed
        assertEquals(List.of("$18.95", "quantity: 1", true), List.of(total.getText().toString(), quantity.getText().toString(), checkout.isEnabled()));
    }
}
