/*
 * Robolectric tests that drive MainActivity's tabs against the local BackendServer. setUp fetches
 * the server's home answer once over HTTP and seeds AppPrefs with it as the cached feed and
 * categories, plus the server's slider setting, so every screen opens with cached data. The tests
 * then compare what the views show with that JSON. The static helpers find a row by its title_tv
 * text or read the next started activity, and TestSupport.waitFor covers answers that arrive from
 * network threads.
 */
package app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.adapter.AdListAdapter;

import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.activity.ActvitySelectCategory;
import com.sytelor.app.charsoogh.activity.LoginActivity;
import com.sytelor.app.charsoogh.activity.MainActivity;
import com.sytelor.app.charsoogh.activity.SearchActivity;
import com.sytelor.app.charsoogh.activity.SinglePage;
import com.sytelor.app.charsoogh.activity.SplashActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/** Home feed, categories, premium and favourites, and the new-ad button's rules; all cities ("-1"). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    AppPrefs prefs;
    JSONObject home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // The same city_id is sent in the home request below, so the cached data and the fetched
        // data describe the same feed.
        prefs.setCityId("-1");
        home = new JSONObject(post("action=home&page=1&city_id=-1"));
        prefs.setFeedJson(home.toString());
        prefs.setCategoriesJson(home.toString());
        // BackendServer's static state is read while holding its class lock, the same lock the
        // tests take when they change its lists.
        synchronized (BackendServer.class) {
            prefs.setSlider(BackendServer.settings.get("slider").toString());
        }
    }

    static String post(String form) throws IOException {
        // setDoOutput makes the request a POST. Reading the input stream sends the form and waits
        // for the whole answer, and an error status throws IOException.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/CharsooghApp/api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    MainActivity openTab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        // Idling lets the fragment transaction started by the tab click commit before the test
        // looks the fragment up by its tag.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    static View row(RecyclerView list, String title) {
        // Only rows currently attached as children are searched, so a row scrolled out of view is
        // not found. Callers scroll or idle first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title_tv);
            if (text != null && text.getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static String startedScreen(MainActivity main) {
        Intent next = shadowOf(main).peekNextStartedActivity();
        // peek leaves the intent queued, so a later getNextStartedActivity still returns it. An
        // empty string means nothing was started.
        return next == null ? "" : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsCachedFeedPagesOnRefreshesAndOpensAnAd() throws Exception {
        JSONArray feed = home.getJSONArray("feed");
        JSONArray stale = new JSONArray();
        // The cached feed drops the first server item, so the refreshed feed can be told apart
        // from the cache by its length and its first row.
        for (int i = 1; i < feed.length(); i++) stale.put(feed.get(i));
        prefs.setFeedJson(new JSONObject().put("feed", stale).toString());
        HomeFragment fragment = (HomeFragment) openTab(R.id.home_image).getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView list = fragment.recyclerView;
        // The adapter holds one extra row ahead of the ads, the slider checked next.
        assertEquals(1 + stale.length(), fragment.homeAdapter.getItemCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.slider) != null);

        // Scrolling to the end is expected to load another page, which grows the count past the
        // cached size.
        list.scrollToPosition(fragment.homeAdapter.getItemCount() - 1);
        assertTrue(TestSupport.waitFor(() -> fragment.homeAdapter.getItemCount() > 1 + stale.length()));

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(fragment.refreshLayout, "mListener")).onRefresh();
        // The refresh listener above, read from the layout's private mListener field, is called as
        // a swipe would call it. The list must then hold exactly the slider plus the full server
        // feed, with paged items dropped, and the spinner must have stopped.
        assertTrue(TestSupport.waitFor(() -> fragment.homeAdapter.getItemCount() == 1 + feed.length() && !fragment.refreshLayout.isRefreshing()));
        // The test scrolls back to the top and idles so the first ad's row is laid out and row can
        // find it.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        MainActivity main = (MainActivity) fragment.getActivity();
        row(list, feed.getJSONObject(0).getString("title")).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SinglePage.class.getName(), open.getComponent().getClassName());
        assertEquals(feed.getJSONObject(0).getString("id"), open.getStringExtra("postId"));
    }

    @Test
    public void categoriesDrillDownGoBackAndALeafOpensItsAds() throws Exception {
        MainActivity main = openTab(R.id.cat_iv);
        RecyclerView list = ((CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("CAT")).categoryRecycler;
        JSONArray top = home.getJSONArray("categories");
        assertEquals(top.length(), list.getAdapter().getItemCount());
        // The count shown for "Vehicles" must equal the first top-level category's count field.
        assertEquals(top.getJSONObject(0).getString("count"),
                ((TextView) row(list, "Vehicles").findViewById(R.id.count_tv)).getText().toString());

        row(list, "Vehicles").performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping a parent replaces the list in place with its children, two for Vehicles.
        assertEquals(2, list.getAdapter().getItemCount());
        // While a subcategory list is shown, back returns one level instead of leaving the
        // activity.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(top.length(), list.getAdapter().getItemCount());
        assertFalse(main.isFinishing());

        row(list, "Vehicles").performClick();
        shadowOf(getMainLooper()).idle();
        row(list, "Cars").performClick();
        // A leaf opens SearchActivity with the leaf's id in the category extra.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("101", search.getStringExtra("category"));

        // With no cached categories there is no level to return to, so back finishes the activity.
        prefs.setCategoriesJson("");
        MainActivity empty = openTab(R.id.cat_iv);
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void premiumListsFeaturedAdsAndRetriesAfterAFailedLoad() throws Exception {
        // An ad with an unknown category, the highest rank and no images is expected to make the
        // premium load fail and show the error layout. It is removed in finally so the retry and
        // later tests get the normal list.
        JSONObject broken = new JSONObject().put("id", "premium-broken").put("status", "publish").put("featured", true)
                .put("cat_id", "none").put("rank", Integer.MAX_VALUE).put("images", new JSONArray());
        synchronized (BackendServer.class) {
            BackendServer.ads.add(broken);
        }
        PremiumFragment fragment;
        try {
            fragment = (PremiumFragment) openTab(R.id.bookmark_iv).getSupportFragmentManager().findFragmentByTag("PREMIUM");
            assertTrue(TestSupport.waitFor(() -> fragment.errorLayout.getVisibility() == View.VISIBLE));
        } finally {
            synchronized (BackendServer.class) {
                BackendServer.ads.remove(broken);
            }
        }
        // Once the broken ad is gone, a retry must build the adapter and show the list.
        fragment.retryCard.performClick();
        assertTrue(TestSupport.waitFor(() -> fragment.premiumAdapter != null && fragment.recyclerView.getVisibility() == View.VISIBLE));
        JSONArray items = fragment.premiumAdapter.items;
        assertTrue(items.length() > 0);
        // Every premium item must be featured. getString turns a JSON boolean into "true", so both
        // forms match.
        for (int i = 0; i < items.length(); i++) assertEquals("true", items.getJSONObject(i).getString("featured"));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.recyclerView.getChildAt(0).findViewById(R.id.featuredCard).getVisibility());

        // Category 400 is made price-hidden. A bare item in that category is then bound into the
        // holder that already shows the first ad, to check that the holder's views are reset on
        // rebinding rather than kept from the earlier ad.
        prefs.setZeroPrice("400");
        items.put(new JSONObject().put("id", "hidden").put("cat_id", "400").put("city_categories", new JSONArray()));
        AdListAdapter.AdViewHolder reused = (AdListAdapter.AdViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        fragment.premiumAdapter.bindViewHolder(reused, items.length() - 1);
        // The hidden price hides the price card, and the empty city_categories hides the district
        // name.
        assertEquals(View.INVISIBLE, reused.itemView.findViewById(R.id.price_card).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.district_name_tv).getVisibility());
        // Rebinding the first ad must show both again, so the adapter has to set visibility in
        // both directions.
        fragment.premiumAdapter.bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.price_card).getVisibility());
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.district_name_tv).getVisibility());
    }

    @Test
    public void bookmarkedAdsAreListedInFavourites() throws Exception {
        // A stored user id counts as signed in. Bookmarks 5 and 9 must come back as the server ads
        // with the two titles checked below.
        prefs.setUserId("1");
        prefs.addBookmark("5");
        prefs.addBookmark("9");
        MainActivity main = openTab(R.id.setting_iv);
        main.findViewById(R.id.favorite_ll).performClick();
        shadowOf(getMainLooper()).idle();
        FavoriteFragment fragment = (FavoriteFragment) main.getSupportFragmentManager().findFragmentByTag("FAVORITE");
        // The adapter appears once the bookmarked ads have been fetched. The next idle lays out
        // their rows for row.
        assertTrue(TestSupport.waitFor(() -> fragment.recyclerView.getAdapter() != null));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        row(fragment.recyclerView, "Two-room flat near the metro");
        row(fragment.recyclerView, "Laptop 14 inch");
    }

    @Test
    public void newAdSendsGuestsToLoginAndAsksMembersForACity() {
        prefs.setCities("[{\"id\":\"1\",\"name\":\"Tehran\"},{\"id\":\"2\",\"name\":\"Isfahan\"}]");
        MainActivity main = openTab(R.id.home_image);
        main.findViewById(R.id.new_ad).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        // Consumes the login intent so that later startedScreen calls see only new starts.
        shadowOf(main).getNextStartedActivity();

        prefs.setUserId("1");
        main.findViewById(R.id.new_ad).performClick();
        // A member with no city chosen gets a toast and then the city picker dialog.
        assertEquals(main.getString(R.string.please_select_city_first), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        // The rows come from the cities JSON set above. Picking one stores its id and restarts the
        // app from the splash with a cleared task.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerCity), "Isfahan").performClick();
        assertEquals("2", prefs.getCityId());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // With a city now stored, the same button goes straight to choosing a category.
        main.findViewById(R.id.new_ad).performClick();
        assertEquals(ActvitySelectCategory.class.getName(), startedScreen(main));
    }
}
