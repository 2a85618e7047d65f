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
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garsatix.checkout_0_1.CheckoutActivity;
import com.garsatix.checkout_0_1.ReceiptActivity;
import com.veldavo.tshirtdesigner.stubs.PaymentGateway;
import com.veldavo.tshirtdesigner.stubs.QuoteServer;
import com.veldavo.tshirtdesigner.stubs.UploadServer;

import java.io.File;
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
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    QuoteServer quotes = new QuoteServer();
    UploadServer uploads;
    File uploaded;
    PaymentGateway gateway = new PaymentGateway();
    MainActivity main;
    Activity checkout;

    @Before
    public void start() throws Exception {
        uploaded = tmp.newFolder("uploads");
        uploads = new UploadServer(uploaded);
        quotes.start();
        uploads.start();
        gateway.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("quoteUrl", quotes.url()).putString("uploadUrl", uploads.url())
                .putString("paymentUrl", gateway.url()).commit();
        main = Ui.launch().get();
        waitUntil(() -> App.getInstance().orderInfo.getQuoteStatus() == 2);
    }

    @After
    public void stop() {
        quotes.stop();
        uploads.stop();
        gateway.stop();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(Dialog d) {
        return shadowOf((AlertDialog) d).getMessage().toString();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        Ui.idle();
    }

    int folders() {
        return uploaded.list().length;
    }

    /** Quote area's checkout button, then the summary's Continue; returns the summary. */
    AlertDialog openSummary() {
        Ui.click(main, R.id.quote_checkout_button);
        return latest();
    }

    void continueToCheckout(AlertDialog summary) {
        summary.findViewById(R.id.buttonContinueCheckout).performClick();
        Ui.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());
        checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        Ui.idle();
    }

    View field(int frame, int id) {
        return checkout.findViewById(frame).findViewById(id);
    }

    void set(int frame, int id, String value) {
        ((EditText) field(frame, id)).setText(value);
    }

    void fillGoodForm() {
        set(R.id.fragBillAddress, R.id.editEmailAddress, "ann@example.com");
        set(R.id.fragBillAddress, R.id.editFirstName, "Ann");
        set(R.id.fragBillAddress, R.id.editLastName, "Lee");
        set(R.id.fragBillAddress, R.id.editStreet, "1 Main St");
        set(R.id.fragBillAddress, R.id.editCity, "Springfield");
        set(R.id.fragBillAddress, R.id.editZip, "12345");
        checkout.findViewById(R.id.checkSameShipAddr).performClick();
        set(R.id.fragPayment, R.id.editCcNum, "4111111111111111");
        ((Spinner) field(R.id.fragPayment, R.id.editCcMonth)).setSelection(11);
        ((Spinner) field(R.id.fragPayment, R.id.editCcYear)).setSelection(14);
        set(R.id.fragPayment, R.id.editCccvv, "123");
    }

    void submit() {
        checkout.findViewById(R.id.buttonSubmitOrder).performClick();
        Ui.idle();
    }

    boolean shown(String progressMessage) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && progressMessage.equals(message(d))) {
                return true;
            }
        }
        return false;
    }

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
        assertNull(shadowOf(main).getNextStartedActivity());

        continueToCheckout(openSummary());
        waitUntil(() -> App.getInstance().orderInfo.getEmailStatus() == 2);
        assertEquals(1, folders());

        // Sent already: Continue opens the checkout without a second upload.
        continueToCheckout(openSummary());
        assertEquals(2, App.getInstance().orderInfo.getEmailStatus());
        Thread.sleep(300);
        assertEquals(1, folders());
    }

    @Test
    public void checkoutButtonOfflineShowsCantConnect() {
        offline();
        AlertDialog error = openSummary();
        assertEquals("Error: can't connect!", shadowOf(error).getTitle().toString());
        assertNull(error.findViewById(R.id.buttonContinueCheckout));
    }
}
