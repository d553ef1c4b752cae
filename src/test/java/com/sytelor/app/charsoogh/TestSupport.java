/*
 * Lets tests wait for asynchronous network answers under Robolectric by running the main looper's
 * pending tasks again and again, with short real sleeps in between.
 */
package com.sytelor.app.charsoogh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Shared by the tests: starts the backend stand-in and waits for answers on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        BackendServer.ensureStarted();
    }

    /** Idles the main looper until the condition holds, for up to about 10 s; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling happens before each check, so a condition met by callbacks already posted
            // returns true without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before giving up, so the caller's thread still
                // sees it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
