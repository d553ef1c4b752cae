/*
 * Drives the account screens under Robolectric against the local backend: password and phone-code
 * sign-in, refusal of bad input, code verification with its resend countdown, registration checks,
 * the rules page with retry, and the blog post with sharing. Each test builds an activity with its
 * real layout, types into fields and clicks views, then checks AppPrefs, the backend's in-memory
 * users and codes, the latest toast and the next started intent. AppPrefs is application-wide
 * state that carries over between tests, so each test sets the switches it depends on, such as the
 * SMS mode or the protocol, itself. Anything that waits on a server reply is polled with
 * TestSupport.waitFor inside assertTrue, so the test fails if the condition never becomes true;
 * checks made straight after a click are the ones the screen settles without the server.
 */
package com.sytelor.app.charsoogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Sign in, rules page, blog post, and the form rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Built fresh for each test over the test application; the tests use it both to set switches
     * the screens read and to read back what sign-in or registration stored.
     */
    AppPrefs prefs;

    @Before
    public void setUp() {
        // Started first because the tests read BackendServer.codes and BackendServer.users, and
        // every screen here calls the server.
        TestSupport.startServer();
        prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    }

    /**
     * Casts the found view to EditText, so a wrong id or a non-editable view fails with an
     * exception rather than a failed assertion.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Each call takes one intent off Robolectric's queue of started activities and returns null
     * when the queue is empty; the polling lambdas rely on that null to mean the start has not
     * happened yet.
     */
    static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Only the most recent toast counts, so a later toast hides an earlier one. Calling equals on
     * the expected text keeps this false, not throwing, when no toast has been shown.
     */
    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInWithPasswordOrPhoneCode() throws Exception {
        // With SMS off the screen shows the password form and hides the phone form, which the next
        // check confirms.
        prefs.setSms("off");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.phone_form_ll).getVisibility());
        type(login, R.id.username_et, "sara");
        type(login, R.id.password_et, "secret1");
        login.findViewById(R.id.login_card).performClick();
        // The backend gives the existing account id "1" for these credentials; the email check
        // that follows shows the whole profile was saved, not just the id.
        assertTrue(TestSupport.waitFor(() -> prefs.getUserId().equals("1")));
        assertEquals("sara@example.com", prefs.getEmail());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        // Clearing the id signs the user out, so the second LoginActivity starts unauthenticated.
        prefs.setUserId("");
        prefs.setSms("on");
        LoginActivity phone = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, phone.findViewById(R.id.password_form_ll).getVisibility());
        type(phone, R.id.login_phone_et, "09350000010");
        phone.findViewById(R.id.send_code_card).performClick();
        // A one-slot array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] verify = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (verify[0] = next(phone)) != null));
        // "no" marks a number with no account yet. The code extra is null, so the client never
        // gets the code and the test reads it from the server's map instead.
        assertEquals("no", verify[0].getStringExtra("exist"));
        assertNull(verify[0].getStringExtra("code"));

        VerifySms sms = Robolectric.buildActivity(VerifySms.class, verify[0]).setup().get();
        type(sms, R.id.code_et, BackendServer.codes.get("09350000010"));
        sms.findViewById(R.id.submit_card).performClick();
        assertTrue(TestSupport.waitFor(() -> !prefs.getUserId().isEmpty()));
        assertEquals("09350000010", prefs.getUserPhone());
        // Signing in with a new number creates an account: a backend user with this phone must
        // exist and carry the id now stored in prefs.
        assertTrue(BackendServer.users.stream().anyMatch(u -> u.optString("phone").equals("09350000010")
                && u.optString("id").equals(prefs.getUserId())));
        assertEquals(MainActivity.class.getName(), next(sms).getComponent().getClassName());
    }

    @Test
    public void loginRefusesWrongInputAndOpensLostPassword() {
        prefs.setSms("off");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_et, "sara");
        type(login, R.id.password_et, "nope");
        login.findViewById(R.id.login_card).performClick();
        // The toast text is the message the server returned, so this waits for the reply and then
        // checks that no user id was stored.
        assertTrue(TestSupport.waitFor(() -> toast("Wrong username or password")));
        assertEquals("", prefs.getUserId());

        // A ten-digit number without the leading zero is refused on the client. The toast is
        // checked without waiting, and the server never creates a code for that number.
        type(login, R.id.login_phone_et, "9120000001");
        login.findViewById(R.id.send_code_card).performClick();
        assertTrue(toast(login.getString(R.string.wrong_number_notice)));
        assertNull(BackendServer.codes.get("9120000001"));

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.name = "Browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "web.browser";
        shadowOf(login.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser);
        login.findViewById(R.id.lost_password_tv).performClick();
        Intent[] open = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (open[0] = next(login)) != null));
        assertEquals("http://localhost:8080/lost-password", open[0].getDataString());
        assertEquals("web.browser", open[0].getComponent().getPackageName());
    }

    @Test
    public void verifyRefusesWrongCodeAndResendsAfterCountdown() {
        // The intent carries "1234" while the server holds "0000" for this number, so the refusal
        // shows the code is checked by the server and not against the extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifySms.class)
                .putExtra("number", "09350000020").putExtra("code", "1234").putExtra("exist", "no");
        BackendServer.codes.put("09350000020", "0000");
        VerifySms sms = Robolectric.buildActivity(VerifySms.class, intent).setup().get();
        type(sms, R.id.code_et, "1234");
        sms.findViewById(R.id.submit_card).performClick();
        // The failure toast is the registration_failed string, then " : ", then the server's
        // message.
        assertTrue(TestSupport.waitFor(() -> toast(sms.getString(R.string.registeration_failed) + " : Wrong code")));
        assertEquals("", prefs.getUserId());

        TextView again = sms.findViewById(R.id.send_again_tv);
        assertFalse(again.isEnabled());
        // Sending again starts disabled; 61 seconds of main-looper time runs the countdown out and
        // enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.isEnabled());
        again.performClick();
        assertTrue(TestSupport.waitFor(() -> toast(sms.getString(R.string.new_code_sent))));
        // A resend replaces the server's code with a new four-digit one and disables the button
        // again for a new countdown.
        assertNotEquals("0000", BackendServer.codes.get("09350000020"));
        assertTrue(BackendServer.codes.get("09350000020").matches("\\d{4}"));
        assertFalse(again.isEnabled());

        sms.findViewById(R.id.change_number_card).performClick();
        // Changing the number finishes VerifySms so the user goes back to the phone form.
        assertTrue(sms.isFinishing());
    }

    @Test
    public void registerFormChecksFieldsThenRegisters() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        // Idling runs the posted work that swaps the login view for the registration form before
        // its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        // Each row is phone, email, password and the toast expected. Each row breaks exactly one
        // field: a number without the leading zero, an email with no dot after the @, and a
        // five-letter password under the six-letter minimum.
        String[][] cases = {{"9350000030", "new@example.com", "secret9", login.getString(R.string.wrong_number_notice)},
                {"09350000030", "new@example", "secret9", login.getString(R.string.wrong_email)},
                {"09350000030", "new@example.com", "short", login.getString(R.string.password_should_be_at_least_6)}};
        for (String[] c : cases) {
            type(login, R.id.phone_et, c[0]);
            type(login, R.id.email_et, c[1]);
            type(login, R.id.pass_et, c[2]);
            login.findViewById(R.id.sendRegisterToServer).performClick();
            // Validation is synchronous, so the toast is checked straight after the click; the
            // message argument names the case that failed.
            assertTrue(c[3], toast(c[3]));
        }
        // After the loop the fields still hold the last case, whose only fault is the short
        // password, so resetting the password (and the email) gives a valid form.
        type(login, R.id.pass_et, "secret9");
        type(login, R.id.email_et, "new@example.com");
        login.findViewById(R.id.sendRegisterToServer).performClick();
        assertTrue(TestSupport.waitFor(() -> !prefs.getUserId().isEmpty()));
        assertTrue(BackendServer.users.stream().anyMatch(u -> u.optString("email").equals("new@example.com")
                && u.optString("id").equals(prefs.getUserId())));
        assertEquals("09350000030", prefs.getUserPhone());
    }

    @Test
    public void rulesPageShowsHtmlRetriesAndFooterOpensSite() {
        // A protocol address the request fails against makes the page show its error layout
        // instead of text.
        prefs.setProtocol("http://localhost:9/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRulesAbout.class)
                .putExtra("title", "Rules").putExtra("pageId", "2");
        ActivityRulesAbout page = Robolectric.buildActivity(ActivityRulesAbout.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> page.findViewById(R.id.error_ll).getVisibility() == View.VISIBLE));

        prefs.setProtocol("http://");
        // Retry reloads with the current protocol pref, so changing the pref first makes the
        // second load succeed.
        page.findViewById(R.id.retry).performClick();
        TextView text = page.findViewById(R.id.textView);
        assertTrue(TestSupport.waitFor(() -> text.getText().toString().contains("One item per ad.")));
        // The HTML body is rendered as text, so the paragraph text shows while the raw tags do
        // not.
        assertFalse(text.getText().toString().contains("<p>"));

        page.findViewById(R.id.footerContainer).performClick();
        Intent site = next(page);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The footer opens the site root in an ACTION_VIEW intent, which the test takes from the
        // queue without waiting.
        assertEquals("http://localhost:8080/", site.getDataString());
    }

    @Test
    public void blogShowsNewestPostAndShares() throws Exception {
        ActivitySingleBlog blog = Robolectric.buildActivity(ActivitySingleBlog.class).setup().get();
        TextView title = blog.findViewById(R.id.blog_title_tv);
        // Waiting for the title shows the post has loaded; description, image card and visit count
        // are then read from the same bound post.
        assertTrue(TestSupport.waitFor(() -> title.getText().toString().equals("Trading safely")));
        assertTrue(((TextView) blog.findViewById(R.id.blog_desc)).getText().toString().contains("Meet in public places"));
        assertEquals(View.VISIBLE, blog.findViewById(R.id.image_card).getVisibility());
        // The first entry in the server's blog list is the post the screen shows; its count,
        // followed by a space, begins the visits label.
        String visits = BackendServer.blog.get(0).getInt("visit") + " ";
        assertTrue(((TextView) blog.findViewById(R.id.blog_visits_tv)).getText().toString().startsWith(visits));

        blog.findViewById(R.id.blog_share).performClick();
        Intent chooser = next(blog);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text holds the title
        // first, then the description, and ends with the post's link.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Trading safely"));
        assertTrue(shared.endsWith("http://localhost:8080/blog/safe-trading"));
        assertNotEquals(-1, shared.indexOf("Meet in public places"));
    }
}
