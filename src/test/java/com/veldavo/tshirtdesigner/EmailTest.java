/*
 * Tests e-mailing a design end to end against local quote and upload servers. Each test starts
 * both servers and points the app's settings at them. It launches MainActivity and waits for the
 * quote, then opens EmailActivity with the intent the design menu produces. It drives the form
 * through view ids and inspects what reached the upload folder: the SVG, the pictures, the
 * screenshots and the JSON order record. Background work is awaited by polling app state while
 * idling the main looper, since results arrive through it.
 */
package com.veldavo.tshirtdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.checkout_0_1.CheckoutActivity;
import com.veldavo.tshirtdesigner.checkout.EmailActivity;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;
import com.veldavo.tshirtdesigner.stubs.QuoteServer;
import com.veldavo.tshirtdesigner.stubs.UploadServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** E-mailing the design: EmailActivity, EmailSender and DesignUploader against the stand-in upload server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailTest {
    /**
     * Status texts are compared exactly with the status TextView, so any change to the app's
     * wording breaks every assertion that uses them.
     */
    static final String SENDING = "Status: Sending Email... please wait";
    static final String SENT = "Status: Email Has Been Sent!";
    static final String FAILED = "Status: Error! Email has not been sent. Check internet connection.";

    /**
     * JUnit deletes the temporary folder after each test, which removes both the uploads folder
     * and any test pictures.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final QuoteServer quotes = new QuoteServer();
    /**
     * A new upload server is built for each test, bound to a fresh uploads folder, so savedFolder
     * sees only that test's uploads.
     */
    UploadServer uploads;
    File uploaded;
    MainActivity main;
    EmailActivity email;
    ActivityController<EmailActivity> emailScreen;

    @Before
    public void startServers() throws Exception {
        quotes.start();
        uploaded = tmp.newFolder("uploads");
        uploads = new UploadServer(uploaded);
        uploads.start();
        // The URLs are written before launch() runs, so the app finds the local servers when it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("quoteUrl", quotes.url()).putString("uploadUrl", uploads.url()).commit();
    }

    @After
    public void stopServers() {
        quotes.stop();
        uploads.stop();
    }

    /** Launches the app and waits until the quote is received (status 2). */
    void launch() throws Exception {
        // The launched MainActivity is kept because the helpers below take it as their starting
        // point.
        main = Ui.launch().get();
        waitFor(() -> App.getInstance().orderInfo.getQuoteStatus() == 2);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This polls at most 200 times with 50 ms sleeps, about 10 s, and idles the main looper
        // each round so posted results are delivered. The final assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens EmailActivity with the intent the design menu's openEmailScreen sends. */
    EmailActivity openEmail() {
        // This calls the menu controller directly instead of the button, so it works even while
        // email_design_button is disabled.
        main.designMenuController.openEmailScreen(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EmailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. Each call replaces both emailScreen and email, so
        // later view lookups use the newest screen.
        emailScreen = Robolectric.buildActivity(EmailActivity.class, intent).setup();
        email = emailScreen.get();
        Ui.idle();
        return email;
    }

    View view(int id) {
        return email.findViewById(id);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        Ui.idle();
    }

    void click(int id) {
        view(id).performClick();
        Ui.idle();
    }

    String status() {
        return ((TextView) view(R.id.email_dialog_status)).getText().toString();
    }

    String[] generatedFiles() {
        // Matches design SVGs (d-…svg) and screenshots (sh-…png) that a send leaves in the app's
        // temp folder while it runs.
        return App.getInstance().tmpDir.list((dir, name) -> name.matches("(d-.*\\.svg|sh-.*\\.png)"));
    }

    /** Sends with a valid address and waits until the upload has ended. */
    void send(String address) throws Exception {
        type(R.id.email_form_email, address);
        click(R.id.email_positive_button);
        // Returns once the email status leaves 1, which it holds while a send is under way,
        // whether the send succeeded or failed.
        waitFor(() -> App.getInstance().orderInfo.getEmailStatus() != 1);
    }

    /** The gallery's answer: a content Uri whose DATA column names the image file. */
    static class GalleryCursor extends BaseCursor {
        final String path;
        GalleryCursor(String path) { this.path = path; }
        @Override public boolean moveToFirst() { return true; }
        /**
         * Any column name maps to index 0, and getString returns the path for every index, so a
         * lookup of the DATA column yields the file path.
         */
        @Override public int getColumnIndex(String column) { return 0; }
        @Override public String getString(int column) { return path; }
        @Override public void close() { }
    }

    void addImage(File png) {
        Ui.click(main, R.id.add_image_button);
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The Uri only has to match the one the cursor is registered under on the next line; its
        // content is never fetched.
        Uri uri = Uri.parse("content://test.gallery/images/7");
        shadowOf(main.getContentResolver()).setCursor(uri, new GalleryCursor(png.getPath()));
        // The picked Uri is delivered as the gallery's RESULT_OK answer to the pick intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Ui.idle();
    }

    void addText(String text) {
        Ui.click(main, R.id.add_text_button);
        // The add-text dialog is the most recent alert dialog, so its text field and positive
        // button can be reached from it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.entered_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    File savedFolder() {
        File[] folders = uploaded.listFiles();
        // Exactly one folder is expected, since every successful upload creates its own folder.
        assertEquals(1, folders.length);
        return folders[0];
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    File saved(File folder, String regex) {
        File[] files = folder.listFiles((dir, name) -> name.matches(regex));
        // The regex doubles as the failure message and must match exactly one file in the folder.
        assertEquals(regex, 1, files.length);
        return files[0];
    }

    @Test
    public void emailScreenOpensWithTheLayoutOfTheStoredDeviceType() throws Exception {
        launch();
        // The email button is disabled at this point, which is why openEmail goes through the
        // controller.
        assertFalse(main.findViewById(R.id.email_design_button).isEnabled());
        openEmail();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, email.getRequestedOrientation());
        ViewGroup form = (ViewGroup) email.findViewById(android.R.id.content);
        // With the default device type the screen is portrait, and the form's first inner
        // LinearLayout stacks vertically.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) ((ViewGroup) form.getChildAt(0)).getChildAt(0)).getOrientation());

        // devType 1 switches the next opened screen to landscape with a horizontal row.
        App.getInstance().prefs.edit().putInt("devType", 1).commit();
        openEmail();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, email.getRequestedOrientation());
        form = (ViewGroup) email.findViewById(android.R.id.content);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) ((ViewGroup) form.getChildAt(0)).getChildAt(0)).getOrientation());
    }

    @Test
    public void formSendsOnlyToAValidAddressStoresItAndTogglesTheDetails() throws Exception {
        launch();
        openEmail();
        View send = view(R.id.email_positive_button);
        View reminder = view(R.id.email_form_reminder);
        assertEquals("", ((EditText) view(R.id.email_form_email)).getText().toString());
        assertFalse(send.isEnabled());

        // An address with no dot after the @ is refused, so send stays disabled and the reminder
        // shows.
        type(R.id.email_form_email, "ann@example");
        assertFalse(send.isEnabled());
        assertEquals(View.VISIBLE, reminder.getVisibility());
        type(R.id.email_form_email, "ann@example.com");
        assertTrue(send.isEnabled());
        assertEquals(View.INVISIBLE, reminder.getVisibility());
        // A valid address is stored under userEmail as it is typed, which is what prefills the
        // form when it is reopened below.
        assertEquals("ann@example.com", App.getInstance().prefs.getString("userEmail", null));

        int[] details = {R.id.email_form_name, R.id.email_form_phone, R.id.email_form_message};
        // The extra-info control toggles name, phone and message together: the first click enables
        // them and the second disables them again.
        click(R.id.email_form_extra_info);
        for (int id : details) assertTrue(view(id).isEnabled());
        click(R.id.email_form_extra_info);
        for (int id : details) assertFalse(view(id).isEnabled());

        click(R.id.email_cancel_button);
        assertTrue(email.isFinishing());
        openEmail();
        assertEquals("ann@example.com", ((EditText) view(R.id.email_form_email)).getText().toString());
        assertTrue(view(R.id.email_positive_button).isEnabled());
    }

    /** A 200 x 100 blue PNG in the test's folder. */
    File bluePicture(String name) throws Exception {
        File png = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void sendUploadsTheDesignOnceWithAllSidesAndTheOrderText() throws Exception {
        // The same picture file is added on the front and on the back to check that it is uploaded
        // only once.
        File png = bluePicture("smile.png");
        launch();
        Ui.click(main, R.id.tshirt_color_navy);
        addText("Hello");
        addImage(png);
        // Final layout: front has text and an image, back has an image and a rectangle, right has
        // a circle, and left stays empty.
        Ui.click(main, R.id.garment_back);
        addImage(png);
        Ui.click(main, R.id.add_rect_button);
        Ui.click(main, R.id.garment_right);
        Ui.click(main, R.id.add_circle_button);

        openEmail();
        type(R.id.email_form_email, "ann@example.com");
        click(R.id.email_form_extra_info);
        type(R.id.email_form_name, "Ann");
        type(R.id.email_form_phone, "555-0100");
        type(R.id.email_form_message, "Rush please");
        // No idle after the click, so the status and generated files are checked while the send is
        // still under way.
        view(R.id.email_positive_button).performClick();
        assertEquals(SENDING, status());
        // Four files: one SVG plus screenshots of the three non-empty sides.
        assertEquals(4, generatedFiles().length);
        waitFor(() -> App.getInstance().orderInfo.getEmailStatus() != 1);
        assertEquals(SENT, status());
        // A finished send removes every generated file from the temp folder.
        assertEquals(0, generatedFiles().length);

        File folder = savedFolder();
        assertEquals(folder.getName(), App.getInstance().orderInfo.snapshotFileName);
        // The SVG holds the four sides in the order left, back, front, right, each with its items.
        String[] sides = read(saved(folder, "d-.*\\.svg")).split("<g transform=\"translate\\(");
        // Splitting on the group prefix gives a leading piece before the first side plus one piece
        // per side, 1 + 4 = 5.
        assertEquals(5, sides.length);
        assertFalse(sides[1].matches("(?s).*<(text|rect|ellipse|image).*"));
        assertTrue(sides[2].contains("<image") && sides[2].contains("images/smile.png") && sides[2].contains("<rect"));
        assertTrue(sides[3].contains(">Hello</text>") && sides[3].contains("<image width=\"200px\" height=\"100px\" xlink:href=\"images/smile.png\""));
        assertTrue(sides[4].contains("<ellipse") && !sides[4].contains("<rect"));
        // The picture used twice is uploaded once, under its name with its checksum.
        File image = saved(folder, ".*_smile\\.png");
        assertEquals(FileUtils.checksumCRC32(png), FileUtils.checksumCRC32(image));
        // Each side's picture shows its top item in the middle: the blue image, the rectangle, the ellipse.
        TshirtDesignV2 design = App.getInstance().design;
        // The expected middle colours for back and right come from the first item in each side's
        // list.
        int[] middles = {Color.BLUE, ((TshirtDrawableItemV2) design.backTshirtItemsList.get(0)).getColor(),
                ((TshirtDrawableItemV2) design.rightTshirtItemsList.get(0)).getColor()};
        for (int i = 0; i < 3; i++) {
            // "fbr".charAt(i) picks the screenshot prefix sh-f-, sh-b- or sh-r- in the same order
            // as middles.
            Bitmap shot = BitmapFactory.decodeFile(saved(folder, "sh-" + "fbr".charAt(i) + "-.*\\.png").getPath());
            assertEquals(middles[i], shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        }
        // The empty left side gets no screenshot, matching three entries in screenshots_list.
        assertEquals(0, folder.list((dir, name) -> name.startsWith("sh-l-")).length);

        JSONObject json = new JSONObject(read(new File(folder, "json")));
        // The JSON records the CRC32 of the uploaded SVG, so the two must agree byte for byte.
        assertEquals(FileUtils.checksumCRC32(saved(folder, "d-.*\\.svg")), json.getLong("svg_checksum"));
        JSONArray files = json.getJSONArray("files_list");
        // A single entry, because the twice-used picture is listed once.
        assertEquals(1, files.length());
        assertEquals("smile.png", files.getJSONObject(0).getString("orig_name"));
        assertEquals(image.getName(), files.getJSONObject(0).getString("file_name"));
        assertEquals(FileUtils.checksumCRC32(png), files.getJSONObject(0).getLong("chk_sum"));
        assertEquals(3, json.getJSONArray("screenshots_list").length());
        assertEquals("ann@example.com", json.getString("email_addr"));
        assertEquals("Navy", json.getString("tshirt_color"));
        assertEquals("My Design 1", json.getString("design_name"));
        assertEquals("1.0", json.getString("app_version"));
        String text = json.getString("email_text");
        // One L shirt printed on three sides: 18.95 + 2 x 1.50 each, 2.00 more for 2XL and up,
        // 9.50 shipping.
        for (String part : new String[] {"total t-shirts included: 1", " L: 1 ($21.95 each)", " 2XL: 0 ($23.95 each)",
                "https://pay.shop.example/checkout?amount=31.45&UMemail=ann@example.com",
                "PayPal payment to: paypal@shop.example", "Name: Ann\nPhone: 555-0100\nDetails/Comments: Rush please"}) {
            // Each expected fragment serves as its own failure message. The total 31.45 is 21.95
            // for the L shirt plus 9.50 shipping.
            assertTrue(part, text.contains(part));
        }
    }

    @Test
    public void checkoutButtonOpensCheckoutOnceTheDesignIsSent() throws Exception {
        launch();
        openEmail();
        View checkout = view(R.id.email_dialog_checkout_button);
        // Checkout stays disabled until a send has succeeded.
        assertFalse(checkout.isEnabled());
        send("ann@example.com");
        assertTrue(checkout.isEnabled());
        checkout.performClick();
        Ui.idle();
        Intent started = shadowOf(email).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), started.getComponent().getClassName());
        // Building the checkout activity from the captured intent checks that it can start with
        // what EmailActivity passes.
        Robolectric.buildActivity(CheckoutActivity.class, started).setup();
    }

    @Test
    public void aQuoteThatDoesNotAllowOrderingSendsNoPricesAndKeepsCheckoutOff() throws Exception {
        // The path is relative to the working directory the tests run in.
        String quote = read(new File("stubs/servers/quote.json"));
        // The replacement needs the exact text, including the space after the colon. If it does
        // not match, the body is unchanged and the quote still allows ordering.
        quotes.setBody(quote.replace("\"r2__show_checkout\": true", "\"r2__show_checkout\": false"));
        launch();
        openEmail();
        send("ann@example.com");
        assertEquals(SENT, status());
        assertFalse(view(R.id.email_dialog_checkout_button).isEnabled());
        String text = new JSONObject(read(new File(savedFolder(), "json"))).getString("email_text");
        // Without ordering, the email text is only the fixed intro, with no prices, links or
        // contact details.
        assertEquals("This design was created in T-shirt Designer app\n\nAttached is a design image", text);
    }

    @Test
    public void aRefusedOrFailedUploadShowsTheError() throws Exception {
        launch();
        openEmail();
        uploads.setRefusing(true);
        send("ann@example.com");
        // A refused upload ends with status 3 and keeps the server's message in emailMessage.
        assertEquals(3, App.getInstance().orderInfo.getEmailStatus());
        assertEquals("upload refused", App.getInstance().orderInfo.emailMessage);
        assertEquals(FAILED, status());
        assertEquals(0, generatedFiles().length);
        assertFalse(view(R.id.email_dialog_checkout_button).isEnabled());

        // With the server stopped, the second attempt fails to connect and goes through the same
        // failure path, leaving nothing in the folder.
        uploads.stop();
        view(R.id.email_positive_button).performClick();
        assertEquals(SENDING, status());
        waitFor(() -> App.getInstance().orderInfo.getEmailStatus() != 1);
        assertEquals(FAILED, status());
        assertEquals(0, generatedFiles().length);
        assertEquals(0, uploaded.list().length);
        // Restarted so the server is running again when stopServers stops it.
        uploads.start();
    }

    @Test
    public void aSecondSendWithin180SecondsShowsAlreadySending() throws Exception {
        launch();
        openEmail();
        type(R.id.email_form_email, "ann@example.com");
        view(R.id.email_positive_button).performClick();
        // The second click comes within 180 s of the first, so it opens the already-sending dialog
        // instead of starting a send.
        view(R.id.email_positive_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error: already sending email.", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertFalse(dialog.isShowing());

        // A send that has been under way longer than 180 seconds no longer blocks a new one.
        App.getInstance().orderInfo.lastSendTime -= 181000;
        // reset clears the remembered dialog, so the null check below proves that no new dialog
        // opened.
        ShadowAlertDialog.reset();
        view(R.id.email_positive_button).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Both uploads are read before the first one's end (on the main looper) clears the files.
        for (int i = 0; i < 200 && uploaded.list().length < 2; i++) Thread.sleep(50);
        // Only after both uploads are stored is the looper idled, letting the status reach 2.
        waitFor(() -> uploaded.list().length == 2 && App.getInstance().orderInfo.getEmailStatus() == 2);
    }

    @Test
    public void theStatusOfTheScreenLeftOrRotatedStaysWithTheShownScreen() throws Exception {
        launch();
        openEmail();
        // Keeps the first screen's status view so it can be checked after the screen has been
        // recreated.
        TextView left = (TextView) view(R.id.email_dialog_status);
        emailScreen.pause().resume();
        Ui.idle();
        // recreate() builds a new EmailActivity instance, so email must be reread before send uses
        // its views.
        emailScreen.recreate();
        email = emailScreen.get();
        Ui.idle();
        send("ann@example.com");
        assertEquals(SENT, status());
        // The result is shown only on the current screen, and the old view keeps its empty text.
        assertEquals("", left.getText().toString());
    }

    Document sentSvg() throws Exception {
        DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Every external entity, such as a DTD the SVG declares, is resolved to empty input, so
        // parsing needs no network and cannot fail on it.
        parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return parser.parse(saved(new File(uploaded, App.getInstance().orderInfo.snapshotFileName), "d-.*\\.svg"));
    }

    @Test
    public void anImageWhoseFilesCannotBeReadIsSentWithoutItsPicture() throws Exception {
        // The ampersand in the name tests that the href is escaped in the SVG.
        File png = bluePicture("Tom & Jerry.png");
        launch();
        addImage(png);
        openEmail();
        send("ann@example.com");
        // A file name with an ampersand leaves the SVG well-formed.
        assertEquals("images/Tom & Jerry.png", ((Element) sentSvg().getElementsByTagName("image").item(0)).getAttribute("xlink:href"));
        // The first send leaves no picture cached on the item; the second reads the preview copy,
        // which is gone, and the picture's own copy, which no longer holds a picture.
        String name = ((TshirtDrawableItemV2) App.getInstance().design.frontTshirtItemsList.get(0)).getText();
        // The item's text holds the name of the picture's copy in the temp folder, and pre_ marks
        // the preview copy.
        assertTrue(new File(App.getInstance().tmpDir, "pre_" + name).delete());
        Files.write(new File(App.getInstance().tmpDir, name).toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        send("ann@example.com");
        assertEquals(SENT, status());
        // Two folders, one per successful send.
        assertEquals(2, uploaded.list().length);
        // The second SVG has no image element because neither copy could be read as a picture.
        assertEquals(0, sentSvg().getElementsByTagName("image").getLength());
    }
}
