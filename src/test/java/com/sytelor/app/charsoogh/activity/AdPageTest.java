/*
 * Robolectric tests that drive SinglePage and CommentsActivity against the local BackendServer
 * that TestSupport starts, covering ad details, sharing, bookmarks, the contact dialog, reports
 * and comments. setUp writes app preferences before any activity is built, because the page reads
 * city, currency, price text, map, contact rule, related ads, report reasons and the advert
 * template from them. Helpers open an ad and wait until its title is filled, return the latest
 * dialog only while it shows, and look up the reports and comments the server stored. Those
 * lookups lock on BackendServer.class, the same monitor used elsewhere when server lists are
 * touched. Replies arrive asynchronously, so every check that depends on the server polls through
 * TestSupport.waitFor.
 */
package com.sytelor.app.charsoogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import app.adapter.InfoRowsAdapter;

import ir.divarejahan.app.android.R;

import java.util.Arrays;
import java.util.List;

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

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdPageTest {

    /**
     * Preferences on the application context, which open pages share. A test can change a value
     * part way through, as with setUserId, and an already open page sees the new value on its next
     * click.
     */
    AppPrefs settings;

    @Before
    public void setUp() throws Exception {
        // The server must be running before any activity is built, because building one sends
        // requests at once.
        TestSupport.startServer();
        settings = new AppPrefs(RuntimeEnvironment.getApplication());
        settings.setCityId("1");
        settings.setCurrency("USD");
        settings.setNonePrice("Price on request");
        settings.setMapActive(true);
        settings.setMapToken("pk.standin-map-token");
        // With contacts limited to members, a click on the contact card without a user id gives a
        // toast and no dialog.
        settings.setContactShow("members");
        settings.setRelatedStatus("on");
        // Report reasons are stored as a JSON array string, and the report dialog lists one row
        // per entry, two here.
        settings.setReportFields(new JSONArray().put("Sold already").put("Fraud").toString());
        // An advert template must be present, because the first test expects advertiseBoxLayout to
        // be visible.
        settings.setSingleAdvTemplate(new JSONObject().put("img", "http://localhost:8080/CharsooghApp/img/b.jpg").put("link", "http://localhost:8080/"));
    }

    /**
     * setup() runs create, start and resume with the postId extra. A non-empty title is taken as
     * the sign that the ad reply has been applied, and asserting it here makes a timeout fail at
     * this point rather than in a later check.
     */
    SinglePage open(String postId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SinglePage.class).putExtra("postId", postId);
        SinglePage page = Robolectric.buildActivity(SinglePage.class, in).setup().get();
        assertTrue(TestSupport.waitFor(() -> page.titleText.getText().length() > 0));
        return page;
    }

    /**
     * A dialog that has already been dismissed counts as null, so a test can show that clicking
     * opened nothing new.
     */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Matches a stored report on both ad_id and text, so a report with the same text for another
     * ad does not count.
     */
    static boolean reported(String adId, String text) {
        synchronized (BackendServer.class) {
            return BackendServer.reports.stream().anyMatch(r -> r.optString("ad_id").equals(adId) && r.optString("text").equals(text));
        }
    }

    @Test
    public void adPageFillsBookmarksContactsMembersAndReportsAReason() throws Exception {
        SinglePage page = open("1");
        assertEquals("Toyota Corolla 2018", page.titleText.getText().toString());
        // The price is shown with comma grouping and the currency from preferences appended, so
        // 12500 reads as "12,500 USD".
        assertTrue(page.priceText.getText().toString().endsWith("12,500 USD"));
        assertEquals("North", page.districtText.getText().toString());
        assertTrue(page.descText.getText().toString().startsWith("One owner"));
        // The fields list shows six rows for ad 1.
        assertEquals(6, page.fieldsRecycler.getAdapter().getItemCount());
        // Each row is a label, a value and a flag, and both rows here carry "no".
        InfoRowsAdapter info = new InfoRowsAdapter(page, Arrays.asList(new String[]{"Website", "www.example.com", "no"}, new String[]{"Year", "2018", "no"}));
        // One view holder is bound first to the website row and then to the year row. Clicking its
        // value must not open the website left over from the first bind, and the null started
        // activity below proves this.
        InfoRowsAdapter.InfoRowViewHolder reused = info.createViewHolder(page.fieldsRecycler, 0);
        info.bindViewHolder(reused, 0);
        info.bindViewHolder(reused, 1);
        reused.itemView.findViewById(R.id.value_tv).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(TestSupport.waitFor(() -> page.relatedRecycler.getChildCount() > 0));
        page.relatedRecycler.getChildAt(0).performClick();
        // The related list may order ads 2 and 3 either way, so either id is accepted.
        assertTrue(Arrays.asList("2", "3").contains(shadowOf(page).getNextStartedActivity().getStringExtra("postId")));
        assertEquals(2, page.sliderView.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.advertiseBoxLayout.getVisibility());
        // A one-element array lets the async map callback hand the MapboxMap back to the test.
        MapboxMap[] map = new MapboxMap[1];
        page.mapView.getMapAsync(m -> map[0] = m);
        assertTrue(TestSupport.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1));
        assertEquals(35.7801, map[0].getMarkers().get(0).getPosition().getLatitude(), 1e-6);

        page.findViewById(R.id.share_iv).performClick();
        // Sharing starts a chooser, so the shared text sits inside the intent stored under
        // EXTRA_INTENT.
        String shared = shadowOf(page).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Toyota Corolla 2018") && shared.endsWith("/?p=1"));

        // Bookmarking toggles. The first click stores "1" and the second removes it, and a fresh
        // AppPrefs reads what was actually saved.
        page.bookmarkImage.performClick();
        assertEquals("1", new AppPrefs(page).getBookmarks().get(0).toString());
        page.bookmarkImage.performClick();
        assertEquals(0, new AppPrefs(page).getBookmarks().length());

        page.contactCard.performClick();
        assertEquals(page.getString(R.string.contact_information_only_for_users), ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialog());
        // The page is already open; only the stored user id changes, and the next click shows the
        // contact dialog.
        settings.setUserId("2");
        page.contactCard.performClick();
        Dialog contact = dialog();
        assertEquals("09120000001", ((TextView) contact.findViewById(R.id.number_tv)).getText().toString());
        contact.findViewById(R.id.sms_ll).performClick();
        // The SMS action builds an smsto: URI from the shown number.
        assertEquals("smsto:09120000001", shadowOf(page).getNextStartedActivity().getDataString());
        // The bookmark was removed above, so this dialog action adds it again.
        contact.findViewById(R.id.bookmark_ll).performClick();
        assertTrue(page.isBookmarked("1"));
        contact.findViewById(R.id.yes).performClick();
        assertFalse(contact.isShowing());

        // Report flow: the reasons list fills asynchronously, the first row ("Sold already") is
        // chosen and confirmed, the server records it for ad 1, and the page then finishes.
        page.findViewById(R.id.reportLL).performClick();
        Dialog reasons = dialog();
        RecyclerView list = reasons.findViewById(R.id.recycler);
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(0).performClick();
        reasons.findViewById(R.id.yes).performClick();
        assertTrue(TestSupport.waitFor(() -> reported("1", "Sold already")));
        assertTrue(TestSupport.waitFor(page::isFinishing));
    }

    @Test
    public void deepLinkOpensAdWithNoPriceTextBackGoesHomeAndZeroPriceCategoryHidesPrice() throws Exception {
        // A deep link carries the ad id in the URL path, here 11, with no postId extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:8080/11/"));
        SinglePage page = Robolectric.buildActivity(SinglePage.class, link).setup().get();
        assertTrue(TestSupport.waitFor(() -> page.titleText.getText().length() > 0));
        assertEquals("Headphones", page.titleText.getText().toString());
        // An ad without a price shows the none-price text from preferences.
        assertEquals("Price on request", page.priceText.getText().toString());
        // Back from a deep-linked page starts MainActivity and finishes the page.
        page.findViewById(R.id.back_iv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // With the zero-price preference set to "400", ad 12 hides its price row while ad 9 keeps
        // it visible.
        settings.setZeroPrice("400");
        assertEquals(View.GONE, open("12").priceText.getVisibility());
        assertEquals(View.VISIBLE, open("9").priceText.getVisibility());

        // This changes ad 8 inside the shared server list, and the finally block restores the old
        // value so later tests see the original price.
        JSONObject ad = BackendServer.ads.stream().filter(a -> a.optString("id").equals("8")).findFirst().get();
        Object price = ad.opt("price");
        try {
            ad.put("price", "3000000000");
            // 3,000,000,000 is larger than Integer.MAX_VALUE (2,147,483,647), and it must still be
            // shown grouped with the currency.
            assertTrue(open("8").priceText.getText().toString().endsWith("3,000,000,000 USD"));
        } finally {
            ad.put("price", price);
        }
    }

    @Test
    public void ownReportTextNeedsSixCharacters() {
        SinglePage page = open("2");
        page.findViewById(R.id.reportLL).performClick();
        // "Other" in the reasons dialog opens a second dialog for free text, which dialog() then
        // returns.
        dialog().findViewById(R.id.otherReport).performClick();
        Dialog own = dialog();
        EditText text = own.findViewById(R.id.reportEdit);
        // "fraud" has five characters, one short of the minimum: a toast appears and the dialog
        // stays open.
        text.setText("fraud");
        own.findViewById(R.id.yes).performClick();
        assertEquals(page.getString(R.string.entered_text_is_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(own.isShowing());
        // "fraud!" has six characters and is sent. The check below proves the rejected
        // five-character text never reached the server.
        text.setText("fraud!");
        own.findViewById(R.id.yes).performClick();
        assertTrue(TestSupport.waitFor(() -> reported("2", "fraud!")));
        assertFalse(reported("2", "fraud"));
    }

    @Test
    public void commentsListAndMemberSendsCommentWithStar() {
        // The user id is stored before the page opens, so the comments screen treats the user as a
        // member.
        settings.setUserId("2");
        SinglePage page = open("5");
        page.commentCard.performClick();
        // The comment card starts CommentsActivity, and the test builds it from the captured
        // intent.
        Intent in = shadowOf(page).getNextStartedActivity();
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, in).setup().get();
        assertTrue(TestSupport.waitFor(() -> comments.commentsRecycler.getAdapter() != null));
        assertEquals(1, comments.commentsRecycler.getAdapter().getItemCount());
        assertEquals(comments.getString(R.string.latest_comments), comments.commentsTitleText.getText().toString());

        comments.addCommentView.performClick();
        Dialog send = dialog();
        ((EditText) send.findViewById(R.id.etext_dialog)).setText("Is the flat furnished?");
        ((RatingBar) send.findViewById(R.id.ratingBar)).setRating(4);
        send.findViewById(R.id.card_submit).performClick();
        // The server stores ad_id, user_id and rating as strings, so the star count 4 is read back
        // as "4".
        assertTrue(TestSupport.waitFor(() -> comment("Is the flat furnished?") != null));
        JSONObject stored = comment("Is the flat furnished?");
        assertEquals("5", stored.optString("ad_id"));
        assertEquals("2", stored.optString("user_id"));
        assertEquals("4", stored.optString("rating"));
    }

    @Test
    public void commentNeedsFourCharactersAndAStarFromALoggedInUser() {
        // The intent is built by hand for ad 9 with the extras CommentsActivity reads: title,
        // average, rating count and whether rating is open.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("postId", "9")
                .putExtra("title", "Laptop 14 inch").putExtra("average", "0.0").putExtra("rating_count", "0").putExtra("rating_is_open", "yes");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, in).setup().get();
        assertTrue(TestSupport.waitFor(() -> comments.commentsRecycler.getAdapter() != null));
        // With no user id stored, adding a comment starts LoginActivity instead of opening the
        // dialog.
        comments.addCommentView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        settings.setUserId("1");
        comments.addCommentView.performClick();
        Dialog send = dialog();
        EditText text = send.findViewById(R.id.etext_dialog);
        // "abc" is three characters and gives the too-short toast. "Good one" passes the length
        // rule but fails without a star, and the dialog stays open.
        text.setText("abc");
        send.findViewById(R.id.card_submit).performClick();
        assertEquals(comments.getString(R.string.comment_length_is_short), ShadowToast.getTextOfLatestToast());
        text.setText("Good one");
        send.findViewById(R.id.card_submit).performClick();
        assertEquals(comments.getString(R.string.please_submit_your_rate), ShadowToast.getTextOfLatestToast());
        assertTrue(send.isShowing());
        ((RatingBar) send.findViewById(R.id.ratingBar)).setRating(2);
        send.findViewById(R.id.card_submit).performClick();
        assertTrue(TestSupport.waitFor(() -> comment("Good one") != null));
        assertEquals("2", comment("Good one").optString("rating"));
        assertEquals(null, comment("abc"));

        // The click listener is cleared first, so the next check proves that handling a list reply
        // attaches it again.
        comments.addCommentView.setOnClickListener(null);
        new CommentsResponseListener(comments).onResponse("[{\"id\":\"7\",\"username\":\"ali\",\"date\":\"2026-01-02\",\"text\":\"Still for sale?\"}]");
        assertEquals(1, comments.commentsRecycler.getAdapter().getItemCount());
        assertTrue(comments.addCommentView.hasOnClickListeners());
        // A status object instead of an array shows the error layout.
        new CommentsResponseListener(comments).onResponse("{\"status\":\"false\"}");
        assertEquals(View.VISIBLE, comments.findViewById(R.id.error_ll).getVisibility());
    }

    /**
     * Returns the first stored comment with exactly this text, or null, reading the server list
     * under its lock.
     */
    static JSONObject comment(String text) {
        synchronized (BackendServer.class) {
            List<JSONObject> all = BackendServer.comments;
            return all.stream().filter(c -> c.optString("text").equals(text)).findFirst().orElse(null);
        }
    }
}
