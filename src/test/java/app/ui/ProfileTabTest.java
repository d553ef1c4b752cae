/*
 * Robolectric tests for the profile tab. setUp adds a fresh user to BackendServer's user list and
 * stores its id and phone in AppPrefs, so every test starts signed in. The tests click the tab's
 * rows and check the resulting dialogs, started intents and stored preferences, using ShadowDialog
 * for the latest dialog and ShadowActivity for started intents. Server-side changes are read back
 * from the user JSONObject this class adds, because the server keeps that same object in its list.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.activity.ActivityRulesAbout;
import com.sytelor.app.charsoogh.activity.LoginActivity;
import com.sytelor.app.charsoogh.activity.MainActivity;
import com.sytelor.app.charsoogh.activity.ProfileActivity;
import com.sytelor.app.charsoogh.activity.SplashActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.PaymentHistory;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Profile tab and payment history, signed in as a user of its own. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    AppPrefs prefs;
    JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The id is "9" followed by nanoTime modulo 100000, so runs are unlikely to collide with a
        // user already on the shared server. The username, phone and password are all derived from
        // it.
        String id = "9" + System.nanoTime() % 100000;
        user = new JSONObject().put("id", id).put("username", "p" + id).put("phone", "0935" + id).put("email", "").put("password", "pw" + id);
        // The user is added while holding BackendServer's class lock, as the other tests do when
        // they change its lists.
        synchronized (BackendServer.class) {
            BackendServer.users.add(user);
        }
        prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setUserId(id);
        prefs.setPhone("0935" + id);
        // This is the page id the rules row must pass on.
        prefs.setRulesId("2");
    }

    MainActivity openProfileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void profileTabWelcomesEditsEmailAndLogsOut() throws Exception {
        MainActivity main = openProfileTab();
        TextView welcome = main.findViewById(R.id.text_welcome);
        // After setUp the welcome names the stored phone. After the username login further down,
        // it names the username.
        assertEquals("Dear user " + user.getString("phone") + ", you are logged in.", welcome.getText().toString());

        main.findViewById(R.id.rules_ll).performClick();
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityRulesAbout.class.getName(), rules.getComponent().getClassName());
        assertEquals("2", rules.getStringExtra("pageId"));

        main.findViewById(R.id.profile_ll).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the edit intent is
        // handed to a new ProfileActivity by hand.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, edit).setup().get();
        ((EditText) profile.findViewById(R.id.profile_email_et)).setText("me@example.org");
        profile.findViewById(R.id.save_profile_card).performClick();
        // Saving must reach the server's copy of this very user object, then close the screen, and
        // also store the email in prefs.
        assertTrue(TestSupport.waitFor(() -> user.optString("email").equals("me@example.org")));
        assertTrue(TestSupport.waitFor(profile::isFinishing));
        assertEquals("me@example.org", prefs.getEmail());

        main.findViewById(R.id.logout_ll).performClick();
        // Logout asks for confirmation. Yes must clear the stored id and phone and switch the
        // welcome to the not-registered text.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.getUserId());
        assertEquals("", prefs.getUserPhone());
        TextView after = main.findViewById(R.id.text_welcome);
        assertEquals(main.getString(R.string.still_doesnt_register), after.getText().toString());

        // Setting sms to "off" before LoginActivity is built is expected to give the username and
        // password login used below.
        prefs.setSms("off");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(user.getString("username"));
        ((EditText) login.findViewById(R.id.password_et)).setText(user.getString("password"));
        login.findViewById(R.id.login_card).performClick();
        assertTrue(TestSupport.waitFor(prefs::isLoggedIn));
        // A new MainActivity is opened because the one above was built before this sign-in.
        TextView signedIn = openProfileTab().findViewById(R.id.text_welcome);
        assertEquals("Dear user " + user.getString("username") + ", you are logged in.", signedIn.getText().toString());
    }

    @Test
    public void profileTabSupportLinksAndChoosers() throws Exception {
        // Every setting is stored before the activity is built, so the tab reads them as it opens.
        prefs.setSupport("Call 100");
        prefs.setAboutId("3");
        // Each short link differs from the others, so every icon's intent can be matched to its
        // own setting.
        String[] links = {"t:a", "w:b", "i:c", "f:d", "x:e", "a:f"};
        prefs.setTelegram(links[0]); prefs.setWhatsapp(links[1]); prefs.setInstagram(links[2]);
        prefs.setFacebook(links[3]); prefs.setTwitter(links[4]); prefs.setAparat(links[5]);
        prefs.setWpml("true");
        // The unquoted names and values are accepted by org.json's lenient parser.
        prefs.setLangs(new JSONObject("{fa:{native_name:Farsi},en:{native_name:English}}"));
        prefs.setCities("[{id:5,name:Tehran},{id:7,name:Shiraz}]");
        MainActivity main = openProfileTab();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.support_ll).performClick();
        Dialog support = ShadowDialog.getLatestDialog();
        assertEquals("Call 100", ((TextView) support.findViewById(R.id.desc_tv)).getText().toString());
        support.findViewById(R.id.yes).performClick();
        assertFalse(support.isShowing());

        main.findViewById(R.id.about_us_ll).performClick();
        Intent about = shadow.getNextStartedActivity();
        assertEquals(ActivityRulesAbout.class.getName(), about.getComponent().getClassName());
        assertEquals("3", about.getStringExtra("pageId"));

        int[] icons = {R.id.telegram_iv, R.id.whats_iv, R.id.insta_iv, R.id.facebook_iv, R.id.twitter_iv, R.id.aparat_iv};
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            // Each icon starts a chooser. The wrapped view intent is read from EXTRA_INTENT and
            // must carry that icon's link as its data.
            Intent view = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(links[i], view.getDataString());
        }

        main.findViewById(R.id.globeLL).performClick();
        // Both entries from langs are listed, and choosing English stores its key "en".
        pick(shadow, R.id.recyclerLang, "English", 2);
        assertEquals("en", prefs.getLanguage());

        main.findViewById(R.id.city_ll).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_dialog)).setText("shi");
        pick(shadow, R.id.recyclerCity, "Shiraz", 1);
        assertEquals("7", prefs.getCityId());
        assertEquals("Shiraz", prefs.getCityName());
    }

    /** Taps a row: the dialog closes and the app restarts from the splash. */
    static void pick(ShadowActivity shadow, int listId, String title, int count) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(listId);
        // Idling lays out the dialog's rows. count checks how many rows the list or its filter
        // left, and only attached children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            View row = list.getChildAt(i);
            // Titles are compared exactly, so a tap happens only on the row showing that name.
            if (((TextView) row.findViewById(R.id.title_tv)).getText().toString().equals(title)) row.performClick();
        }
        assertFalse(dialog.isShowing());
        Intent start = shadow.getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void profileRefusesInvalidEmail() {
        // The screen is built without the edit intent.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.profile_email_et)).setText("me@");
        profile.findViewById(R.id.save_profile_card).performClick();
        assertEquals(profile.getString(R.string.please_enter_your_email_correctly), ShadowToast.getTextOfLatestToast());
        // Idling runs anything still queued, so an unchanged email here shows that no save request
        // reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", user.optString("email"));
    }

    @Test
    public void paymentHistoryListsRecordedPayments() {
        // The payment is written straight into the preferences file the dialog reads, with no
        // server call.
        new PaymentHistory(RuntimeEnvironment.getApplication()).add("1001", "5000", "featured");
        MainActivity main = openProfileTab();
        main.findViewById(R.id.payment_history_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerPayments);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.textView)).getText().toString();
        // The row text is also the failure message, so a mismatch shows what was rendered.
        assertTrue(row, row.contains("5000") && row.contains("featured") && row.contains("1001"));
    }
}
