package com.mobile.wo;

import com.mobile.wo.database.MeterReaderDatabase;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import meterserver.MeterServer;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers shared by the tests. */
public final class TestApp {
    private TestApp() {
    }

    /** Robolectric gives each test a fresh data folder, but the database singleton outlives it. */
    public static void resetDatabase() {
        try {
            Field field = MeterReaderDatabase.class.getDeclaredField("instance");
            field.setAccessible(true);
            MeterReaderDatabase db = (MeterReaderDatabase) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: AsyncTasks work on real background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user has granted the camera and location permissions the app asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Types the credentials into the Login screen and taps "Log in", as a user would. */
    public static void typeLogin(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.textinput_username)).setText(username);
        ((EditText) login.findViewById(R.id.textinput_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }

    /** The meter server stand-in on this machine (stubs/meterserver), started once per JVM. */
    public static void startServer() {
        try {
            MeterServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
