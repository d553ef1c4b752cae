/*
 * Robolectric tests of UpgradeActivity against the in-memory BackendServer. Each test seeds a
 * pending ad of its own into BackendServer.ads and writes AppPrefs for user 90 with a payment
 * method. It then opens the activity on that ad, waits until loading ends, and checks which plan
 * cards, prices and pay button show. The web path is followed by fetching the gateway URL the
 * activity hands to a browser, which marks the ad paid on the server; the Bazaar path answers the
 * purchase screen with InAppBillingService's canned result. Server lists, prices and the billing
 * flag are static and shared by all tests, so each change is undone or kept to the test's own ad
 * ids.
 */
package com.sytelor.app.charsoogh.activity;

import static com.sytelor.app.charsoogh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.farsitel.bazaar.billing.InAppBillingService;
import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.PaymentHistory;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ir.divarejahan.app.android.R;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /** A pending ad of the test's own (kept out of the lists other tests read). */
    static JSONObject ad(String id, String catId, boolean catPaid, boolean featured) throws Exception {
        // Drops any earlier ad with this id first: BackendServer.ad(id) returns the first match,
        // so a leftover copy from an earlier call would be the one the activity sees.
        BackendServer.ads.removeIf(a -> a.optString("id").equals(id));
        // Status pending fails BackendServer.listed, which needs publish, so home, search and
        // category counts never include this ad; user_id 90 matches the user that open writes to
        // the preferences.
        JSONObject ad = new JSONObject().put("id", id).put("user_id", "90").put("title", "Upgrade " + id)
                .put("cat_id", catId).put("status", "pending").put("cat_paid", catPaid).put("featured", featured);
        // The very object is added to the list, so the returned reference shows every flag the
        // server's pay() later puts on the ad.
        BackendServer.ads.add(ad);
        return ad;
    }

    static Activity open(String id, String market) {
        // Preferences are written before the activity is built, so they are in place when setup()
        // drives it through create, start and resume; market is the payment method, "web" or
        // "bazaar" in these tests.
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setCurrency("USD");
        prefs.setPaymentMethod(market);
        prefs.setUserId("90");
        prefs.setSkuCategories("premium_category");
        prefs.setSkuLadder("ladder");
        prefs.setSkuFeatured("featured");
        Activity activity = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent().putExtra("postId", id)).setup().get();
        // The waitFor result is asserted, so an activity still showing loading_ll fails here
        // instead of in the later visibility checks.
        assertTrue(waitFor(() -> activity.findViewById(R.id.loading_ll).getVisibility() != View.VISIBLE));
        return activity;
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paysThroughWebGateway() throws Exception {
        // Category 300 with nothing paid yet: the expected total is the ladder and featured prices
        // added, 2000 + 5000 = 7000 USD, and the category plan is expected not to be offered.
        JSONObject ad = ad("9101", "300", false, false);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registers a browser activity with a VIEW filter in the shadow package manager, so the
        // gateway link the activity opens has an app to go to; the started intent is later
        // expected to name this component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        Activity activity = open("9101", "web");

        assertEquals(View.GONE, shown(activity, R.id.plan1_card));
        assertEquals("2000 USD", text(activity, R.id.ladder_price_tv));
        assertEquals("5000 USD", text(activity, R.id.featured_price_tv));
        assertEquals("7000 USD", text(activity, R.id.total_price_tv));
        // plan4_card is the choice that pays both ladder and featured, as the flags checked at the
        // end show; pay_card then gets the gateway URL, the one BackendServer's upgrade_url
        // builds.
        activity.findViewById(R.id.plan4_card).performClick();
        activity.findViewById(R.id.pay_card).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The URL arrives from a network request, so the intent is awaited with peek, which leaves
        // it queued, before getNextStartedActivity takes it.
        assertTrue(waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(browser, started.getComponent());
        String url = started.getDataString();
        assertTrue(url, url.contains("/CharsooghApp/pay?id=9101"));

        // Opening the browser alone changes nothing on the server: both flags stay false until the
        // gateway page is fetched.
        assertFalse(ad.optBoolean("featured") || ad.optBoolean("ladder"));
        // The test fetches the page itself in the browser's place; BackendServer.handle sends a
        // GET on /CharsooghApp/pay to pay(), which answers 200 and sets featured and ladder on the
        // stored ad (an unknown id would give 404).
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        assertTrue(ad.optBoolean("featured") && ad.optBoolean("ladder"));
    }

    /** Answers the purchase screen the pay button started with what the billing stand-in says. */
    static void answerPurchase(Activity activity) throws Exception {
        activity.findViewById(R.id.pay_card).performClick();
        // Request code 12 marks the Bazaar purchase launch; if the click started nothing,
        // getNextStartedActivityForResult gives null and the test fails on requestCode.
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, buy.requestCode);
        // Two different OKs are involved: Activity.RESULT_OK is the activity result, while the
        // Bazaar answer inside the intent carries RESPONSE_CODE. getPurchaseResult sets that to
        // RESULT_USER_CANCELED unless setPaidForTest(true) was called, and otherwise to its own
        // RESULT_OK with INAPP_PURCHASE_DATA naming the bought sku.
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_OK, InAppBillingService.getPurchaseResult(buy.intent));
    }

    @Test
    public void paysInBazaar() throws Exception {
        JSONObject ad = ad("9102", "202", false, false);
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        // Adds a package named com.farsitel.bazaar to the shadow package manager, so the app finds
        // the Bazaar market installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bazaar);
        Activity activity = open("9102", "bazaar");
        PaymentHistory history = new PaymentHistory(activity);

        // With the billing flag off the purchase answers cancelled; the test expects the
        // connection_problem toast, no cat_paid on the server ad and nothing in the local payment
        // history.
        answerPurchase(activity);
        assertEquals(activity.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
        assertFalse(ad.optBoolean("cat_paid"));
        assertTrue(history.getAll().isEmpty());

        // The flag is static in InAppBillingService, so finally resets it even when the purchase
        // throws, keeping later tests on the cancelled answer.
        InAppBillingService.setPaidForTest(true);
        try {
            answerPurchase(activity);
        } finally {
            InAppBillingService.setPaidForTest(false);
        }
        // The history is filled by the activity's asynchronous handling of the paid answer, so it
        // is polled rather than read at once; 3000 is category 202's price, the same figure
        // category_price_tv shows for that category.
        assertTrue(waitFor(() -> !history.getAll().isEmpty()));
        assertTrue(ad.optBoolean("cat_paid"));
        assertEquals("3000", history.getAll().get(0).amount);
        assertEquals("9102", history.getAll().get(0).adId);
    }

    @Test
    public void offersOnlyPlansLeft() throws Exception {
        // Category 202, unpaid and not featured: of the cards checked only plan1 is offered, at
        // 3000 USD, and pay_card shows at once.
        ad("9103", "202", false, false);
        Activity activity = open("9103", "web");
        assertEquals(View.VISIBLE, shown(activity, R.id.plan1_card));
        assertEquals(View.GONE, shown(activity, R.id.plan2_card));
        assertEquals(View.GONE, shown(activity, R.id.plan4_card));
        assertEquals("3000 USD", text(activity, R.id.category_price_tv));
        assertEquals(View.VISIBLE, shown(activity, R.id.pay_card));

        // Same category but with cat_paid and featured already set: upgrade_info reports is_paid
        // yes and featured true, so only plan2 stays, and pay_card waits until it is picked.
        ad("9104", "202", true, true);
        activity = open("9104", "web");
        assertEquals(View.GONE, shown(activity, R.id.plan1_card));
        assertEquals(View.GONE, shown(activity, R.id.plan3_card));
        assertEquals(View.GONE, shown(activity, R.id.plan4_card));
        assertEquals(View.VISIBLE, shown(activity, R.id.plan2_card));
        assertEquals(View.GONE, shown(activity, R.id.pay_card));
        activity.findViewById(R.id.plan2_card).performClick();
        assertEquals(View.VISIBLE, shown(activity, R.id.pay_card));
        assertEquals(View.GONE, shown(activity, R.id.outside_no_payment_available));

        ad("9105", "300", false, false);
        // Parsing the toString output gives an independent copy of the prices, so the original
        // values survive the puts below.
        JSONObject prices = new JSONObject(BackendServer.prices.toString());
        // With ladder and featured both "0" on category 300, whose category plan is not offered in
        // the first test either, no paid plan is left and the no-payment notice is expected.
        BackendServer.prices.put("ladder", "0").put("featured", "0");
        try {
            activity = open("9105", "web");
        } finally {
            // prices is static and shared, so it is restored for later tests; doing so right after
            // open is enough, because open has already waited for loading to end.
            BackendServer.prices.put("ladder", prices.get("ladder")).put("featured", prices.get("featured"));
        }
        assertEquals(View.VISIBLE, shown(activity, R.id.outside_no_payment_available));
    }
}
