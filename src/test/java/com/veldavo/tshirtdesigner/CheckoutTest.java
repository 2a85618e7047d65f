/*
 * Drives checkout end to end under Robolectric against three local stub servers for quotes,
 * uploads and card charges, whose URLs are written into the "settings" preferences before the main
 * activity launches. Each test opens the summary dialog, continues to CheckoutActivity, fills the
 * form and submits, then checks dialogs, field errors, the upload folder and the gateway's last
 * request. Progress is shared through App.getInstance().orderInfo: its email status tracks the
 * design upload and its charge status tracks the charge. The servers answer on other threads, so
 * tests poll with waitUntil instead of asserting at once.
 */
package com.veldavo.tshirtdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garsatix.checkout_0_1.CheckoutActivity;
import com.garsatix.checkout_0_1.ReceiptActivity;
import com.veldavo.tshirtdesigner.stubs.PaymentGateway;
import com.veldavo.tshirtdesigner.stubs.QuoteServer;
import com.veldavo.tshirtdesigner.stubs.UploadServer;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Checkout from the quote area's checkout button: summary, form, upload, charge, receipt. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Gives every test a fresh folder, so upload folders from one test are never counted in the
     * next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    QuoteServer quotes = new QuoteServer();
    UploadServer uploads;
    /**
     * Where the upload server stores uploads; tests see one entry after one upload and expect its
     * name as the charge's session_folder.
     */
    File uploaded;
    PaymentGateway gateway = new PaymentGateway();
    /**
     * Saved before any test changes the default locale, so that stop can put it back.
     */
    Locale locale = Locale.getDefault();
    MainActivity main;
    /**
     * Null until continueToCheckout builds the activity from the intent the summary started.
     */
    Activity checkout;

    /**
     * The servers start and their URLs are committed before the launch, so the activity's first
     * quote request reaches the stubs; the tests assume the quote has arrived (status 2), which
     * the checkout button needs.
     */
    @Before
    public void start() throws Exception {
        uploaded = tmp.newFolder("uploads");
        uploads = new UploadServer(uploaded);
        quotes.start();
        uploads.start();
        gateway.start();
        // commit writes synchronously, so the URLs are stored before the activity starts reading
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("quoteUrl", quotes.url()).putString("uploadUrl", uploads.url())
                .putString("paymentUrl", gateway.url()).commit();
        main = Ui.launch().get();
        waitUntil(() -> App.getInstance().orderInfo.getQuoteStatus() == 2);
    }

    /**
     * Locale.setDefault is JVM-wide, so restoring it keeps the German locale of one test out of
     * later ones.
     */
    @After
    public void stop() {
        Locale.setDefault(locale);
        quotes.stop();
        uploads.stop();
        gateway.stop();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, calling Ui.idle between
     * sleeps. The check after the loop passes if the condition became true on the last round and
     * otherwise fails the test with "timed out".
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Marks the active network as disconnected through its Robolectric shadow, so the code under
     * test finds no connection.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The most recently shown AlertDialog as recorded by Robolectric, which is the dialog a click
     * just opened.
     */
    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The cast limits this to AlertDialogs, which includes ProgressDialog, a subclass, so shown
     * can read progress messages.
     */
    static String message(Dialog d) {
        return shadowOf((AlertDialog) d).getMessage().toString();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        Ui.idle();
    }

    /**
     * Counts entries in the upload folder, which is how the tests check how many uploads reached
     * the server.
     */
    int folders() {
        return uploaded.list().length;
    }

    /** Clicks the quote area's checkout button; returns the dialog it opens. */
    AlertDialog openSummary() {
        Ui.click(main, R.id.quote_checkout_button);
        return latest();
    }

    /**
     * Robolectric only records the intent that Continue sends, so the test checks its target and
     * builds CheckoutActivity from it, running it through create, start and resume. It then waits
     * for the email status to leave 1, which ends with 2 after an accepted upload and 3 after a
     * refused one.
     */
    void continueToCheckout(AlertDialog summary) throws InterruptedException {
        summary.findViewById(R.id.buttonContinueCheckout).performClick();
        Ui.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());
        checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        waitUntil(() -> App.getInstance().orderInfo.getEmailStatus() != 1);
    }

    /**
     * Searches inside one frame, because the billing and shipping frames reuse the same ids, such
     * as editEmailAddress.
     */
    View field(int frame, int id) {
        return checkout.findViewById(frame).findViewById(id);
    }

    /**
     * Clears any error left by an earlier submit, so the next assertion sees only the error the
     * new submit sets.
     */
    void set(int frame, int id, String value) {
        ((EditText) field(frame, id)).setText(value);
        ((EditText) field(frame, id)).setError(null);
    }

    /**
     * Fills a form that passes validation; spinner index 11 is the twelfth month and index 14 the
     * fifteenth year listed, which the charge test reads back as x_exp_date "12-2040".
     */
    void fillGoodForm() {
        set(R.id.fragBillAddress, R.id.editEmailAddress, "ann@example.com");
        set(R.id.fragBillAddress, R.id.editFirstName, "Ann");
        set(R.id.fragBillAddress, R.id.editLastName, "Lee");
        set(R.id.fragBillAddress, R.id.editStreet, "1 Main St");
        set(R.id.fragBillAddress, R.id.editCity, "Springfield");
        set(R.id.fragBillAddress, R.id.editZip, "12345");
        // With the same address checked the shipping frame is hidden and its empty fields do not
        // block submit.
        sameAddress(true);
        set(R.id.fragPayment, R.id.editCcNum, "4111111111111111");
        ((Spinner) field(R.id.fragPayment, R.id.editCcMonth)).setSelection(11);
        ((Spinner) field(R.id.fragPayment, R.id.editCcYear)).setSelection(14);
        set(R.id.fragPayment, R.id.editCccvv, "123");
    }

    /**
     * A click toggles the box, so it is clicked only when its state differs; asking for the
     * current state does nothing.
     */
    void sameAddress(boolean same) {
        CheckBox box = (CheckBox) checkout.findViewById(R.id.checkSameShipAddr);
        if (box.isChecked() != same) {
            box.performClick();
        }
    }

    void submit() {
        checkout.findViewById(R.id.buttonSubmitOrder).performClick();
        Ui.idle();
    }

    /**
     * Looks through every dialog Robolectric recorded as shown, not only the latest, for a
     * progress dialog with this message.
     */
    boolean shown(String progressMessage) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && progressMessage.equals(message(d))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The summary prices one L shirt: subtotal $18.95 plus $9.50 shipping gives the $28.45 total.
     * Cancel closes it and starts nothing.
     */
    @Test
    public void checkoutButtonShowsSummaryCancelHidesItContinueUploadsOnceAndOpensCheckout() throws Exception {
        assertTrue(main.findViewById(R.id.quote_checkout_button).isEnabled());
        AlertDialog summary = openSummary();
        assertTrue(summary.isShowing());
        assertEquals("1", text(summary, R.id.checkout_dialog_quantity_l));
        assertEquals("0", text(summary, R.id.checkout_dialog_quantity_2xl));
        assertEquals("($18.95 e.)", text(summary, R.id.checkout_dialog_price_l));
        assertEquals("($20.95 e.)", text(summary, R.id.checkout_dialog_price_2xl));
        assertEquals("$18.95", text(summary, R.id.checkout_dialog_order_subtotal));
        assertEquals("$9.50", text(summary, R.id.checkout_dialog_order_shipping));
        assertEquals("$28.45", text(summary, R.id.checkout_dialog_order_total));
        summary.findViewById(R.id.buttonCancel).performClick();
        Ui.idle();
        assertFalse(summary.isShowing());
        // Cancel must not have started CheckoutActivity.
        assertNull(shadowOf(main).getNextStartedActivity());

        continueToCheckout(openSummary());
        assertEquals(2, App.getInstance().orderInfo.getEmailStatus());
        // One folder on the upload server: the first Continue uploaded the design once.
        assertEquals(1, folders());

        // Sent already: Continue opens the checkout without a second upload.
        continueToCheckout(openSummary());
        assertEquals(2, App.getInstance().orderInfo.getEmailStatus());
    }

    /**
     * With no network the summary is replaced by an error dialog that has no Continue button.
     */
    @Test
    public void checkoutButtonOfflineShowsCantConnect() {
        offline();
        AlertDialog error = openSummary();
        assertEquals("Error: can't connect!", shadowOf(error).getTitle().toString());
        // Null because the error dialog does not use the summary layout.
        assertNull(error.findViewById(R.id.buttonContinueCheckout));
    }

    CharSequence error(int frame, int id) {
        return ((TextView) field(frame, id)).getError();
    }

    /**
     * The shipping frame starts visible but without its own email field, since only billing asks
     * for an email.
     */
    @Test
    public void sameAddressHidesShippingAndEachBadFieldShowsItsErrorAndStartsNothing() throws Exception {
        continueToCheckout(openSummary());
        View shipping = checkout.findViewById(R.id.fragShipAddress);
        assertEquals(View.VISIBLE, shipping.getVisibility());
        assertEquals(View.GONE, field(R.id.fragShipAddress, R.id.editEmailAddress).getVisibility());
        assertEquals(View.VISIBLE, field(R.id.fragBillAddress, R.id.editEmailAddress).getVisibility());
        fillGoodForm();
        assertEquals(View.GONE, shipping.getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.textShipAddressTitle).getVisibility());
        sameAddress(false);
        assertEquals(View.VISIBLE, shipping.getVisibility());
        submit();
        assertEquals("Cannot be left blank.", error(R.id.fragShipAddress, R.id.editFirstName));

        // Rows hold frame, field, bad value and expected error. 4111111111111112 changes the last
        // digit of a number that passes, the CVV rows have two digits or a letter, the zip has
        // four digits and the email has no domain. A null value instead selects the first month
        // and first year in the spinners.
        Object[][] bad = {
            {R.id.fragPayment, R.id.editCcNum, "", "Cannot be left blank."},
            {R.id.fragPayment, R.id.editCcNum, "4111111111111112", "Not a valid Card Number."},
            {R.id.fragPayment, R.id.editCccvv, "12", "Not a valid Cvv."},
            {R.id.fragPayment, R.id.editCccvv, "12a", "Not a valid Cvv."},
            {R.id.fragBillAddress, R.id.editZip, "1234", "Not a valid Zip."},
            {R.id.fragBillAddress, R.id.editEmailAddress, "ann@", "Not a valid Email."},
            {R.id.fragPayment, R.id.editCcMonth, null, "Card Expired"},
        };
        for (Object[] b : bad) {
            fillGoodForm();
            // For the expiry row the error is read from the textCcExp label, since the spinners do
            // not show it.
            int frame = (Integer) b[0], id = (Integer) b[1];
            if (b[2] != null) {
                set(frame, id, (String) b[2]);
            } else {
                ((Spinner) field(frame, id)).setSelection(0);
                ((Spinner) field(frame, R.id.editCcYear)).setSelection(0);
                id = R.id.textCcExp;
            }
            submit();
            assertEquals(b[3], String.valueOf(error(frame, id)));
            // After every rejected submit the button stays enabled and the charge stays Pending,
            // so nothing was started.
            assertTrue(checkout.findViewById(R.id.buttonSubmitOrder).isEnabled());
            assertEquals(ChargeCardStatus.Pending, App.getInstance().orderInfo.chargeCardStatus);
        }
        // A good form with a 4-digit CVV and a card that expires this month passes: the charge starts.
        fillGoodForm();
        set(R.id.fragPayment, R.id.editCccvv, "1234");
        // A card that expires in the current month still passes; the year index is the year minus
        // the first year in the spinner.
        Calendar now = Calendar.getInstance();
        ((Spinner) field(R.id.fragPayment, R.id.editCcMonth)).setSelection(now.get(Calendar.MONTH));
        ((Spinner) field(R.id.fragPayment, R.id.editCcYear)).setSelection(now.get(Calendar.YEAR) - 2026);
        submit();
        // The gateway declines by default, so the button turns on again after the charge; only the
        // request fields are checked here.
        waitUntil(this::submitOn);
        assertEquals("1234", gateway.lastRequest().get("x_card_code"));
        // The expiry is sent as a two-digit month and a four-digit year: month index 2 gives "03".
        assertEquals(String.format("%02d-%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)), gateway.lastRequest().get("x_exp_date"));
    }

    boolean submitOn() {
        return checkout.findViewById(R.id.buttonSubmitOrder).isEnabled();
    }

    /**
     * Under a decimal-comma locale the amount must still reach the gateway as "28.45". The upload
     * at Continue is refused (status 3), so submit has to upload the design before it charges.
     */
    @Test
    public void submitUploadsTheDesignFirstThenChargesTheOrderAndOpensTheReceipt() throws Exception {
        // A decimal-comma locale: the gateway still gets decimal points.
        Locale.setDefault(Locale.GERMANY);
        uploads.setRefusing(true);
        continueToCheckout(openSummary());
        assertEquals(3, App.getInstance().orderInfo.getEmailStatus());
        uploads.setRefusing(false);
        gateway.setApproving(true);
        fillGoodForm();
        submit();
        // Submit stays disabled while upload and charge are running.
        assertFalse(submitOn());
        assertTrue(shown("Sending Checkout Info"));
        waitUntil(() -> checkout.isFinishing());
        assertEquals(ChargeCardStatus.Done, App.getInstance().orderInfo.chargeCardStatus);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> charge = gateway.lastRequest();
        // The refused first upload left no folder, so the only entry is the one submit created,
        // and its name goes out as session_folder.
        assertEquals(uploaded.list()[0], charge.get("session_folder"));
        assertEquals("28.45", charge.get("x_amount"));
        assertEquals("12-2040", charge.get("x_exp_date"));
        assertEquals("Springfield", charge.get("x_ship_to_city"));
        assertEquals("ann@example.com", charge.get("x_email"));
        assertEquals("[{\"size\":\"L\",\"color\":\"White\",\"qty\":\"1\", \"price\":\"18.95\", \"prodName\":\"L TShirt\"}]",
                charge.get("line_items"));
        // An approved charge opens ReceiptActivity, which is built from that intent to check that
        // it sets up.
        Intent receipt = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        Robolectric.buildActivity(ReceiptActivity.class, receipt).setup();
    }

    /**
     * With the gateway declining, its reason appears between the error prefix and the correction
     * hint, the checkout stays open and the charge returns to Pending.
     */
    @Test
    public void declinedChargeShowsTheGatewaysReasonAndTurnsSubmitOnAgain() throws Exception {
        continueToCheckout(openSummary());
        fillGoodForm();
        submit();
        waitUntil(this::submitOn);
        assertEquals("An Error has occured:\nThis transaction has been declined.\n\nPlease Correct and submit again.", message(latest()));
        assertFalse(checkout.isFinishing());
        assertEquals(ChargeCardStatus.Pending, App.getInstance().orderInfo.chargeCardStatus);
    }

    /**
     * The upload is refused at Continue and again at submit, giving a dialog whose positive button
     * reads Retry; no charge is sent and submit stays off. Once the server accepts, Retry uploads
     * again and the charge goes out with the new folder.
     */
    @Test
    public void uploadFailureOffersRetryWhichSendsAgain() throws Exception {
        uploads.setRefusing(true);
        continueToCheckout(openSummary());
        fillGoodForm();
        submit();
        waitUntil(() -> "Retry".contentEquals(latest().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        assertEquals("Error Uploading Images:upload refused Click to retry", message(latest()));
        assertFalse(submitOn());
        assertNull(gateway.lastRequest());
        uploads.setRefusing(false);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown("Sending T-Shirt Design"));
        waitUntil(this::submitOn);
        assertEquals(uploaded.list()[0], gateway.lastRequest().get("session_folder"));
    }

    /**
     * Going offline after the form is filled makes submit show the connection error at once,
     * without any wait; submit stays on and the gateway is never called.
     */
    @Test
    public void submitOfflineShowsTheConnectionError() throws Exception {
        continueToCheckout(openSummary());
        fillGoodForm();
        offline();
        submit();
        assertEquals("Unable to connect to the Internet, Please check your data connection.\n\nPlease Correct and submit again.", message(latest()));
        assertTrue(submitOn());
        assertNull(gateway.lastRequest());
    }

    /**
     * Sends key down and then key up, because the activity handles Back when the key is released.
     */
    void back() {
        checkout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        checkout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Ui.idle();
    }

    /**
     * Back asks "Really Exit?": the negative button keeps the checkout open, the positive one
     * finishes it.
     */
    @Test
    public void backAsksReallyExitNoStaysYesLeaves() throws Exception {
        continueToCheckout(openSummary());
        back();
        assertEquals("Really Exit?", shadowOf(latest()).getTitle().toString());
        press(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(checkout.isFinishing());
        back();
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(checkout.isFinishing());
    }
}
