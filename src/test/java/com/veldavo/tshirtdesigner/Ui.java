package com.veldavo.tshirtdesigner;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does: launches MainActivity, clicks views, lets the main looper run. */
public class Ui {

    public static ActivityController<MainActivity> launch() {
        // A test that starts no quote server gets a closed loopback port, not the real address.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        // Keeps a URL a test has already set, such as QuoteTest's server.
        if (!prefs.contains("quoteUrl")) {
            prefs.edit().putString("quoteUrl", "http://127.0.0.1:9/quote.json").commit();
        }
        // setup() runs the activity through create, start and resume. idle() then runs what those
        // posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
