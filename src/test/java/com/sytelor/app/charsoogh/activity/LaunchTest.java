/*
 * Tests SplashActivity startup: the connectivity check, the licence dialog, downloading settings
 * into AppPrefs, the update offer, error and retry, the switch to https on a redirect, and
 * language and city choice, each ending with MainActivity started and the splash finishing.
 * Helpers find a showing dialog by a view it contains, launch with given language and city
 * preferences and move past the licence dialog through continueLaunch, detect that main has
 * opened, and find list rows by title. Any change to server data is made under the
 * BackendServer.class lock and undone in a finally block, so other tests see the defaults.
 */
package com.sytelor.app.charsoogh.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Start and licence, settings and routing, language and city choice. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Preferences on the application context, which SplashActivity reads and fills.
     */
    AppPrefs prefs;

    @Before
    public void setUp() {
        TestSupport.startServer();
        prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    }

    /**
     * Scans every shown dialog rather than only the latest, because several can be open at once,
     * such as the licence dialog and a choice dialog. It returns the first one that is still
     * showing and contains the view.
     */
    static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    /** Starts the launcher; once the licence stand-in has refused, goes on behind the licence. */
    SplashActivity launch(String language, String cityId) {
        prefs.setLanguage(language);
        prefs.setCityId(cityId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog with a yes button marks the end of the licence check, and waiting for it
        // means the launch is continued only after that check has finished.
        assertTrue(TestSupport.waitFor(() -> dialogWith(R.id.yes) != null));
        splash.continueLaunch();
        return splash;
    }

    /**
     * peekNextStartedActivity does not consume the intent, so this can be polled repeatedly. It
     * needs both MainActivity started and the splash finishing.
     */
    static boolean mainOpened(SplashActivity splash) {
        Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()) && splash.isFinishing();
    }

    /**
     * Only rows that are laid out count as children, so the item must be on screen. A missing row
     * fails with its text named.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString().equals(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    @Test
    public void startWaitsForConnectionThenRefusedLicenceClosesApp() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the splash shows the not-connected toast and never reaches the
        // licence dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(splash.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.yes));

        shadowOf(manager).setActiveNetworkInfo(network);
        // Restoring the network and advancing the main looper clock by three seconds lets work
        // posted while offline run, after which the licence dialog appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TestSupport.waitFor(() -> dialogWith(R.id.yes) != null));
        // Pressing yes on the licence dialog closes the app.
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsStoredAndNewVersionOfferedBeforeMainOpens() throws Exception {
        synchronized (BackendServer.class) {
            // Raises the server's version_code, and the finally block sets it back to 45.
            BackendServer.settings.put("version_code", "46");
        }
        try {
            SplashActivity splash = launch("en", "1");
            assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            // After a successful settings reply, these values are stored in preferences before the
            // update dialog is handled.
            assertEquals("USD", prefs.getCurrency());
            assertEquals("3F51B5", prefs.getPrimaryColor());
            assertEquals("pk.standin-map-token", prefs.getMapToken());
            assertEquals("35.6997", prefs.getDefaultLatitude());
            assertTrue(prefs.getLanguages().has("fa"));
            assertTrue(prefs.getCitiesJson().contains("Isfahan"));

            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog offers an update without forcing it. Its negative button lets the launch
            // go on to MainActivity, after the feed and categories have been cached.
            assertEquals(splash.getString(R.string.not_force_update_notice), shadowOf(update).getMessage().toString());
            update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertTrue(TestSupport.waitFor(() -> mainOpened(splash)));
            assertTrue(new JSONObject(prefs.getFeedJson()).getJSONArray("feed").length() > 0);
            assertTrue(new JSONObject(prefs.getCategoriesJson()).getJSONArray("categories").length() > 0);
        } finally {
            synchronized (BackendServer.class) {
                BackendServer.settings.put("version_code", "45");
            }
        }
    }

    @Test
    public void failedSettingsShowRetryAndRetryGoesOn() throws Exception {
        prefs.setLanguage("en");
        prefs.setCityId("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> dialogWith(R.id.yes) != null));
        int cityCount;
        synchronized (BackendServer.class) {
            // The appended city has only an id, which makes settings handling fail. Its index
            // equals the old length, for example 3 when there were three cities, so
            // remove(cityCount) takes out exactly the appended entry.
            cityCount = BackendServer.cities.length();
            BackendServer.cities.put(new JSONObject().put("id", "99"));
        }
        try {
            splash.continueLaunch();
            View error = splash.findViewById(R.id.error_ll);
            assertTrue(TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE));
            assertEquals(splash.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (BackendServer.class) {
                BackendServer.cities.remove(cityCount);
            }
        }
        // The cities are restored by now, so retry completes the launch.
        splash.findViewById(R.id.retry).performClick();
        assertTrue(TestSupport.waitFor(() -> mainOpened(splash)));
    }

    @Test
    public void movedPermanentlySwitchesTheApiToHttps() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> dialogWith(R.id.yes) != null));
        // A 301 response with an empty body and headers switches the API base URL to https and
        // still shows the error layout.
        new SettingsErrorListener(splash).onErrorResponse(new VolleyError(new NetworkResponse(301, new byte[0], Collections.emptyMap(), false)));
        assertTrue(General.getInstance().getApiUrl().startsWith("https://localhost:8080/"));
        assertTrue(TestSupport.waitFor(() -> splash.findViewById(R.id.error_ll).getVisibility() == View.VISIBLE));
    }

    @Test
    public void languageThenCityChosenFromListsThenMainOpens() {
        SplashActivity splash = launch("", "");
        assertTrue(TestSupport.waitFor(() -> dialogWith(R.id.recyclerLang) != null));
        RecyclerView languages = dialogWith(R.id.recyclerLang).findViewById(R.id.recyclerLang);
        // The language dialog lists two languages, and choosing English stores "en" and then opens
        // the city dialog.
        assertEquals(2, languages.getAdapter().getItemCount());
        row(languages, "English").performClick();
        assertEquals("en", prefs.getLanguage());

        assertTrue(TestSupport.waitFor(() -> dialogWith(R.id.recyclerCity) != null));
        Dialog cityDialog = dialogWith(R.id.recyclerCity);
        RecyclerView cities = cityDialog.findViewById(R.id.recyclerCity);
        // Typing "isf" narrows three cities to Isfahan, so the filter ignores case. Idling the
        // looper lets the filter result reach the adapter.
        assertEquals(3, cities.getAdapter().getItemCount());
        ((EditText) cityDialog.findViewById(R.id.editText_dialog)).setText("isf");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, cities.getAdapter().getItemCount());
        row(cities, "Isfahan").performClick();
        // Choosing a city stores both its id and its name.
        assertEquals("2", prefs.getCityId());
        assertEquals("Isfahan", prefs.getCityName());
        assertTrue(TestSupport.waitFor(() -> mainOpened(splash)));
    }
}
