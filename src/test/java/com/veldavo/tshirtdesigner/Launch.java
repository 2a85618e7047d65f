package com.veldavo.tshirtdesigner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.veldavo.tshirtdesigner.stubs.PaymentGateway;
import com.veldavo.tshirtdesigner.stubs.QuoteServer;
import com.veldavo.tshirtdesigner.stubs.UploadServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the app as a user does (the App of the manifest, then MainActivity created,
 * started and resumed) on a tablet screen with the stand-in servers, and writes the screen with the received
 * quote to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class Launch {

    /**
     * The payment gateway is started here as well, so the checkout can reach it.
     */
    @Test
    public void start() throws Exception {
        QuoteServer quotes = new QuoteServer();
        quotes.start();
        // Relative to the working directory.
        UploadServer uploads = new UploadServer(new File("target/uploads"));
        uploads.start();
        PaymentGateway payments = new PaymentGateway();
        payments.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("quoteUrl", quotes.url())
                .putString("uploadUrl", uploads.url())
                .putString("paymentUrl", payments.url()).commit();
        // setup creates, starts and resumes MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The quote arrives through an AsyncTask: wait for it, at most 10 s.
        for (int i = 0; i < 200 && App.getInstance().orderInfo.getQuoteStatus() != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs what the final poll posted. If the quote never arrives, the screen is
        // still written after about 10 s, without a failure.
        shadowOf(Looper.getMainLooper()).idle();
        writeScreen(activity, new File("target/screen.png"));
        quotes.stop();
        uploads.stop();
        payments.stop();
    }

    /**
     * Draws the decor view at its laid-out size. Native graphics mode gives real pixels. The view
     * must already have a nonzero size for createBitmap.
     */
    static void writeScreen(MainActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
