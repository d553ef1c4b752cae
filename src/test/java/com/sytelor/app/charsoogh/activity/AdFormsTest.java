/*
 * Exercises the ad screens: the user's own ads list, the new-ad flow from the main screen through
 * category selection, the edit form, the map picker, required-field handling, the image limit,
 * reuse of form-row views, and the premium option. setUp makes a new user for each test from
 * System.nanoTime, adds it to the backend, points AppPrefs at it and at city 1, and seeds the feed
 * and category caches from a live home request, because the category screen and the forms read
 * those caches. The row helpers scroll a RecyclerView and idle the main looper so a position is
 * laid out before its views are read. BackendServer's lists are shared, mutable and grow across
 * tests, so writes lock BackendServer.class, and tests find their own ads by an id or title that
 * contains the user id.
 */
package com.sytelor.app.charsoogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.plugins.places.common.PlaceConstants;
import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import app.adapter.FieldsAdapter;
import app.adapter.SortFieldsAdapter;
import app.adapter.ImageAdapter;
import app.model.FormField;

import ir.divarejahan.app.android.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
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

/** My ads, new ad, edit ad, map picker, and the form rules they rest on; each as a user of its own. */
@RunWith(RobolectricTestRunner.class)
public class AdFormsTest {
    AppPrefs prefs;
    /**
     * Set fresh in setUp; ads made by ownAd carry it as user_id, so the list screens show only
     * this test's ads.
     */
    String userId;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // "8" followed by up to six digits; a nanoTime ending in 123456 gives "8123456", and one
        // ending in 42 gives "842".
        userId = "8" + System.nanoTime() % 1000000;
        // Locks BackendServer.class, the same lock ownAd uses, so the test's additions to the
        // shared lists are serialized with other code holding that lock.
        synchronized (BackendServer.class) {
            BackendServer.users.add(new JSONObject().put("id", userId).put("username", "f" + userId).put("phone", "").put("email", ""));
        }
        prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setUserId(userId);
        prefs.setCityId("1");
        prefs.setPaymentMethod("web");
        // Stored as strings; the image test lowers the limit to "2" to reach it in two shots.
        prefs.setMaxImageCount("4");
        // Setting doOutput makes HttpURLConnection send a POST with the form body; the same raw
        // home response is stored as both the feed cache and the categories cache.
        HttpURLConnection home = (HttpURLConnection) new URL("http://localhost:8080/CharsooghApp/api").openConnection();
        home.setDoOutput(true);
        home.getOutputStream().write("action=home&page=1&city_id=1".getBytes(StandardCharsets.UTF_8));
        // try-with-resources closes the stream; readAllBytes reads the whole reply before it is
        // stored.
        try (InputStream in = home.getInputStream()) {
            String cache = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            prefs.setFeedJson(cache);
            prefs.setCategoriesJson(cache);
        }
    }

    /**
     * Builds an ad owned by the current user in category 300, city 1, district 12, dated today,
     * with a textbox "model" and a radio "condition" value. The same JSONObject held by the server
     * is returned, so a test can poll it for in-place changes the server makes when an edit is
     * saved.
     */
    JSONObject ownAd(String id, String status, String title) throws Exception {
        JSONObject ad = new JSONObject().put("id", id).put("user_id", userId).put("title", title).put("content", "As new.")
                .put("price", "500").put("cat_id", "300").put("city_id", "1").put("district_id", "12").put("lat", "35.7")
                .put("long", "51.4").put("status", status).put("images", new JSONArray()).put("visit", 3)
                .put("fields", new JSONObject().put("model", "Tab 10").put("condition", "Used"))
                .put("date", LocalDate.now().toString()).put("rank", 0);
        synchronized (BackendServer.class) {
            BackendServer.ads.add(ad);
        }
        return ad;
    }

    /**
     * Scrolling brings the position into the laid-out range and idling runs the pending layout;
     * without the idle, findViewByPosition can return null for a row not yet bound.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen, so each call
     * consumes exactly one start.
     */
    static Intent opened(Activity a, Class<?> screen) {
        Intent intent = next(a);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Assumes the row is a ViewGroup; in the form rows index 0 is the title and index 1 the first
     * input.
     */
    static View child(View row, int index) {
        return ((ViewGroup) row).getChildAt(index);
    }

    static TextView text(View v, int id) {
        return v.findViewById(id);
    }

    /**
     * The fields adapter is set only once the category's field definitions have loaded, so waiting
     * for it means the form is ready to fill.
     */
    ActivityNewAdvertise openForm(String catId) {
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ActivityNewAdvertise.class)
                .putExtra("catId", catId).putExtra("catName", "Ads");
        ActivityNewAdvertise activity = Robolectric.buildActivity(ActivityNewAdvertise.class, form).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.fieldsRecycler.getAdapter() != null));
        return activity;
    }

    @Test
    public void myAdsListsStatusOpensScreensAndDeletesAfterConfirm() throws Exception {
        // Ad ids are this prefix plus 1, 2 or 3, so they stay unique to this test's user.
        String base = userId + "0";
        ownAd(base + "1", "publish", "Tablet A");
        ownAd(base + "2", "pending", "Tablet B");
        ownAd(base + "3", "expired", "Tablet C");
        MyAdsActivity activity = Robolectric.buildActivity(MyAdsActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.adsRecycler.getAdapter() != null));
        assertEquals(3, activity.adsRecycler.getAdapter().getItemCount());
        // The list's order is not assumed: statuses are keyed by title, and the index of the
        // published ad is kept for later steps.
        java.util.Map<String, String> statuses = new java.util.HashMap<>();
        int published = -1;
        for (int i = 0; i < 3; i++) {
            String t = text(row(activity.adsRecycler, i), R.id.title_tv).getText().toString();
            statuses.put(t, text(row(activity.adsRecycler, i), R.id.adv_status_tv).getText().toString());
            if (t.equals("Tablet A")) published = i;
        }
        assertEquals("Published", statuses.get("Tablet A"));
        assertEquals("Pending review", statuses.get("Tablet B"));
        assertEquals("Expired", statuses.get("Tablet C"));
        // The row after the published one, modulo three, holds a pending or expired ad, for which
        // the show button is hidden.
        assertEquals(View.GONE, row(activity.adsRecycler, (published + 1) % 3).findViewById(R.id.card_show).getVisibility());
        for (int i = 1; i < 3; i++) {
            RecyclerView.ViewHolder reused = activity.adsRecycler.findViewHolderForAdapterPosition((published + i) % 3);
            // Rebinding a holder that last showed an unpublished ad with the published position
            // must make show and edit visible again, so bind sets both visibilities and does not
            // keep GONE from the earlier bind.
            activity.adsRecycler.getAdapter().bindViewHolder(reused, published);
            assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.card_show).getVisibility());
            assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.edit_card).getVisibility());
        }
        RecyclerView.ViewHolder reused = activity.adsRecycler.findViewHolderForAdapterPosition(published);
        // A zero-price category equal to the ad's cat_id "300" hides the price card; clearing it
        // and rebinding the same holder brings the card back.
        prefs.setZeroPrice("300");
        activity.adsRecycler.getAdapter().bindViewHolder(reused, published);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.price_card).getVisibility());
        prefs.setZeroPrice("");
        activity.adsRecycler.getAdapter().bindViewHolder(reused, published);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.price_card).getVisibility());
        View r = row(activity.adsRecycler, published);

        r.findViewById(R.id.edit_card).performClick();
        // Edit passes both the post id and the category id, because the edit form loads that
        // category's fields.
        Intent edit = opened(activity, ActivityEditAdvertise.class);
        assertEquals(base + "1", edit.getStringExtra("postId"));
        assertEquals("300", edit.getStringExtra("catId"));
        r.findViewById(R.id.card_show).performClick();
        assertEquals(base + "1", opened(activity, SinglePage.class).getStringExtra("postId"));
        r.findViewById(R.id.upgrade_card).performClick();
        assertEquals(base + "1", opened(activity, UpgradeActivity.class).getStringExtra("postId"));

        r.findViewById(R.id.card_delete).performClick();
        // Delete asks first; only the dialog's yes button sends the request, after which the ad
        // leaves the server list and a success toast is shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_advv__), ((TextView) confirm.findViewById(R.id.title_tv)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();
        assertTrue(TestSupport.waitFor(() -> BackendServer.ads.stream().noneMatch(a -> a.optString("id").equals(base + "1"))));
        assertTrue(TestSupport.waitFor(() -> activity.getString(R.string.your_ad_deleted_successfully).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void newAdFromMainScreenThroughCategoriesFormImageAndMapIsSubmitted() throws Exception {
        // Without a user id the new-ad button opens LoginActivity instead of the flow.
        prefs.setUserId("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.new_ad).performClick();
        opened(main, LoginActivity.class);
        prefs.setUserId(userId);
        // City "-1" means no city is chosen: the button shows a toast and starts nothing, so the
        // queue stays empty.
        prefs.setCityId("-1");
        main.findViewById(R.id.new_ad).performClick();
        assertEquals(main.getString(R.string.please_select_city_first), ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(main));
        prefs.setCityId("1");
        main.findViewById(R.id.new_ad).performClick();
        Intent choose = opened(main, ActvitySelectCategory.class);

        ActvitySelectCategory categories = Robolectric.buildActivity(ActvitySelectCategory.class, choose).setup().get();
        RecyclerView list = categories.categoryRecycler;
        // Top-level rows come from the categories cache; clicking one replaces the list with its
        // children in the same activity.
        assertEquals("Vehicles", text(row(list, 0), R.id.title_tv).getText().toString());
        row(list, 0).performClick();
        assertEquals("Motorcycles", text(row(list, 1), R.id.title_tv).getText().toString());
        // Back from a subcategory list returns to the top level without finishing the activity.
        categories.onBackPressed();
        assertEquals("Real estate", text(row(list, 1), R.id.title_tv).getText().toString());
        assertFalse(categories.isFinishing());
        // The first click opens Vehicles again and the second picks its first leaf, which starts
        // the form with catId "101".
        row(list, 0).performClick();
        row(list, 0).performClick();
        Intent formIntent = opened(categories, ActivityNewAdvertise.class);
        assertEquals("101", formIntent.getStringExtra("catId"));
        // With an empty categories cache, back at the top level finishes the screen.
        prefs.setCategoriesJson("");
        ActvitySelectCategory empty = Robolectric.buildActivity(ActvitySelectCategory.class, choose).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        ActivityNewAdvertise form = Robolectric.buildActivity(ActivityNewAdvertise.class, formIntent).setup().get();
        assertTrue(TestSupport.waitFor(() -> form.fieldsRecycler.getAdapter() != null));
        RecyclerView fields = form.fieldsRecycler;
        // Category 101 has six field rows; the title " * " suffix on the year row marks it as
        // required.
        assertEquals(6, fields.getAdapter().getItemCount());
        assertEquals("Year * ", text(row(fields, 1), R.id.title_tv).getText().toString());
        String title = "Bike " + userId;
        form.titleEdit.setText(title);
        form.descEdit.setText("Blue, light.");
        form.priceEdit.setText("1250000");
        // The price field formats as it is typed: 1250000 becomes "1,250,000", and the separators
        // are gone in the saved value "1250000".
        assertEquals("1,250,000", form.priceEdit.getText().toString());
        ((Spinner) child(row(fields, 0), 1)).setSelection(1);
        ((EditText) child(row(fields, 2), 1)).setText("64000");
        ((ViewGroup) row(fields, 3).findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        // Three clicks on the option checkboxes toggle them; the saved "options" value checked at
        // the end is the net selection.
        child(row(fields, 4), 1).performClick();
        child(row(fields, 4), 2).performClick();
        child(row(fields, 4), 1).performClick();

        form.findViewById(R.id.add_image_card).performClick();
        // The image dialog's camera option starts ACTION_IMAGE_CAPTURE, and a result with a "data"
        // bitmap adds one image to the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_card).performClick();
        Intent camera = next(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(1, form.imageList.getAdapter().getItemCount());

        form.findViewById(R.id.location_card).performClick();
        Intent map = opened(form, ActivityMapPicker.class);
        // The picker returns lat and long as string extras, which the form sends as the ad's
        // position.
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("lat", "35.71").putExtra("long", "51.42"));

        form.findViewById(R.id.submit_card).performClick();
        // The year row is still empty, so the first submit is refused with the required-fields
        // toast and sends nothing.
        assertEquals(form.getString(R.string.should_enter_force_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) child(row(fields, 1), 1)).setText("2020");
        form.findViewById(R.id.submit_card).performClick();
        // The saved ad is found by its title, which contains the user id, since the server list
        // holds ads from other tests.
        JSONObject[] saved = new JSONObject[1];
        assertTrue(TestSupport.waitFor(() -> (saved[0] = BackendServer.ads.stream()
                .filter(a -> a.optString("title").equals(title)).findFirst().orElse(null)) != null));
        JSONObject ad = saved[0];
        assertEquals(userId, ad.getString("user_id"));
        assertEquals("101", ad.getString("cat_id"));
        assertEquals("1250000", ad.getString("price"));
        // district_id is "11" although the test never touches the district spinner.
        assertEquals("11", ad.getString("district_id"));
        assertEquals("35.71", ad.getString("lat"));
        JSONObject values = ad.getJSONObject("fields");
        assertEquals("Honda", values.getString("brand"));
        assertEquals("2020", values.getString("year"));
        assertEquals("64000", values.getString("mileage"));
        assertEquals("Automatic", values.getString("gearbox"));
        assertEquals("Airbag", values.getString("options"));
        assertEquals(1, ad.getJSONArray("images").length());
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null
                && "Submitted successfully".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString())));
        // Confirming the success dialog finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void editFormIsFilledFromTheAdAndSavesChanges() throws Exception {
        JSONObject ad = ownAd(userId + "05", "publish", "Old tablet");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditAdvertise.class)
                .putExtra("postId", ad.getString("id")).putExtra("catId", "300").putExtra("catName", "Electronics");
        ActivityEditAdvertise edit = Robolectric.buildActivity(ActivityEditAdvertise.class, intent).setup().get();
        // The form fills only after the ad loads, so waiting for the title also covers the other
        // fields set from the same reply.
        assertTrue(TestSupport.waitFor(() -> edit.titleEdit.getText().toString().equals("Old tablet")));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.form_sv).getVisibility());
        assertEquals("As new.", edit.descEdit.getText().toString());
        assertEquals("500", edit.priceInput.getText().toString());
        // District spinner items are String arrays with the display name at index 1; the ad's
        // district 12 is selected and shown as "Center".
        assertEquals("Center", ((String[]) edit.districtSpinner.getSelectedItem())[1]);
        assertEquals("Tab 10", ((EditText) child(row(edit.fieldsRecycler, 0), 1)).getText().toString());
        RadioGroup condition = row(edit.fieldsRecycler, 1).findViewById(R.id.radioGroup);
        assertEquals("Used", ((TextView) condition.findViewById(condition.getCheckedRadioButtonId())).getText().toString());

        edit.titleEdit.setText("Tablet 10 inch, boxed");
        edit.priceInput.setText("4500");
        edit.findViewById(R.id.submit_card).performClick();
        // Polls the object ownAd returned, which the server changes in place; fields the test did
        // not touch, including district 12, must keep their values.
        assertTrue(TestSupport.waitFor(() -> ad.optString("title").equals("Tablet 10 inch, boxed")));
        assertEquals("4500", ad.getString("price"));
        assertEquals("Tab 10", ad.getJSONObject("fields").getString("model"));
        assertEquals("Used", ad.getJSONObject("fields").getString("condition"));
        assertEquals("12", ad.getString("district_id"));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void mapPickerPinFollowsCameraAndSearchAndConfirmReturnsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMapPicker.class)
                .putExtra("lat", "35.7").putExtra("long", "51.4");
        ActivityMapPicker picker = Robolectric.buildActivity(ActivityMapPicker.class, intent).setup().get();
        // Once the map is ready it holds one marker at the latitude from the intent.
        assertTrue(TestSupport.waitFor(() -> picker.mapboxMap != null && picker.mapboxMap.getMarkers().size() == 1));
        assertEquals(35.7, picker.mapboxMap.getMarkers().get(0).getPosition().getLatitude(), 1e-9);

        picker.mapboxMap.setCameraPosition(new CameraPosition.Builder().target(new LatLng(35.75, 51.45)).zoom(14).build());
        // Moving the camera moves the marker to the camera target, and the count stays one because
        // the marker is moved rather than added.
        assertTrue(TestSupport.waitFor(() -> picker.mapboxMap.getMarkers().get(0).getPosition().getLatitude() == 35.75));
        assertEquals(1, picker.mapboxMap.getMarkers().size());

        // With fine-location permission granted and a last known GPS fix, the location button
        // moves both marker and camera to that fix.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.8);
        fix.setLongitude(51.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(picker.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        picker.findViewById(R.id.get_location).performClick();
        assertTrue(TestSupport.waitFor(() -> picker.mapboxMap.getMarkers().get(0).getPosition().getLatitude() == 35.8));
        assertEquals(51.5, picker.mapboxMap.getCameraPosition().target.getLongitude(), 1e-9);

        picker.findViewById(R.id.fab).performClick();
        Intent search = next(picker);
        assertTrue(search.getComponent().getClassName().endsWith("PlaceAutocompleteActivity"));
        // GeoJSON orders coordinates longitude first, so [51.39, 35.69] puts the marker at
        // latitude 35.69 and the camera at longitude 51.39.
        shadowOf(picker).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(PlaceConstants.RETURNING_CARMEN_FEATURE,
                "{\"type\":\"Feature\",\"id\":\"place.1\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[51.39,35.69]},\"properties\":{}}"));
        assertTrue(TestSupport.waitFor(() -> picker.mapboxMap.getMarkers().get(0).getPosition().getLatitude() == 35.69));
        assertEquals(51.39, picker.mapboxMap.getCameraPosition().target.getLongitude(), 1e-9);

        picker.findViewById(R.id.fab_success).performClick();
        assertTrue(picker.isFinishing());
        // Confirming finishes with RESULT_OK and returns the marker's position as string extras.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("35.69", shadowOf(picker).getResultIntent().getStringExtra("lat"));
        assertEquals("51.39", shadowOf(picker).getResultIntent().getStringExtra("long"));
    }

    @Test
    public void missingRequiredFieldIsRefusedMarkedRedAndScrolledTo() {
        // The size before is kept so the end check shows a refused submit adds no ad.
        int before = BackendServer.ads.size();
        // In category 201, row 1 is required and row 0 is not.
        ActivityNewAdvertise form = openForm("201");
        form.titleEdit.setText("Flat " + userId);
        form.descEdit.setText("Sunny.");
        // The scroll view is the fields list's third ancestor; scrolling to the bottom puts the
        // required row off-screen before submit.
        NestedScrollView scroll = (NestedScrollView) form.fieldsRecycler.getParent().getParent().getParent();
        scroll.scrollTo(0, 100000);
        assertTrue(scroll.getScrollY() > 0);
        form.findViewById(R.id.submit_card).performClick();
        assertEquals(form.getString(R.string.should_enter_force_fields), ShadowToast.getTextOfLatestToast());
        View area = row(form.fieldsRecycler, 1);
        assertEquals(Color.RED, text(area, R.id.title_tv).getCurrentTextColor());
        assertEquals(Color.BLACK, text(row(form.fieldsRecycler, 0), R.id.title_tv).getCurrentTextColor());
        int[] rowAt = new int[2], scrollAt = new int[2];
        area.getLocationOnScreen(rowAt);
        scroll.getLocationOnScreen(scrollAt);
        // After the refusal the row's top lies inside the scroll view's visible height, so the
        // form scrolled back to the missing field.
        assertTrue(rowAt[1] >= scrollAt[1] && rowAt[1] < scrollAt[1] + scroll.getHeight());
        assertEquals(before, BackendServer.ads.size());

        form.titleEdit.setText("");
        form.findViewById(R.id.submit_card).performClick();
        // With the title empty, submit sets an error on the title field itself.
        assertEquals(form.getString(R.string.enter_title), form.titleEdit.getError().toString());
    }

    @Test
    public void imagesAreTakenUpToTheMaximumAndCanBeRemoved() {
        prefs.setMaxImageCount("2");
        ActivityNewAdvertise form = openForm("300");
        for (int i = 0; i < 2; i++) {
            form.findViewById(R.id.add_image_card).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.camera_card).performClick();
            shadowOf(form).receiveResult(next(form), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        }
        assertEquals(2, form.imageList.getAdapter().getItemCount());
        // Clearing the latest dialog means the null check below shows the third click opened no
        // dialog.
        ShadowDialog.reset();
        form.findViewById(R.id.add_image_card).performClick();
        assertEquals(form.getString(R.string.maximum_images_selectedd), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, next(form));

        // Deleting an image frees a slot, so the picker dialog opens again.
        row(form.imageList, 0).findViewById(R.id.delete_ic).performClick();
        assertEquals(1, form.imageList.getAdapter().getItemCount());
        form.findViewById(R.id.add_image_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_card).performClick();
        Intent gallery = next(form);
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves these PNG bytes for the content URI, so the gallery result
        // decodes to a bitmap and adds a second image.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, form.imageList.getAdapter().getItemCount());

        ImageAdapter given = new ImageAdapter(form, new ArrayList<>(Arrays.asList(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))));
        given.addImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "added");
        // Removing index 0 must drop the caption of the constructor's image and keep "added", so
        // captions stay aligned with images by index.
        given.removeImage(0);
        assertEquals(Arrays.asList("added"), given.captions);
    }

    /**
     * Builds one field definition in the server's row format; row_name repeats the key, no row is
     * required, and row_values lists the options.
     */
    static JSONObject formRow(String type, String key, String... values) throws Exception {
        return new JSONObject().put("row_type", type).put("meta_key", key).put("row_name", key).put("is_force", "no")
                .put("row_values", new JSONArray(Arrays.asList(values)));
    }

    /** The new-ad form's rows and the filter form's rows, each view reused for another row, as a scrolled list does. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reusedFormRowsShowAndKeepOnlyTheirOwnAnswers() throws Exception {
        // Rows cover two textboxes, a dropdown whose first option is blank, checkbox rows with two
        // and three options, and radio rows with one and three options.
        List<JSONObject> rows = Arrays.asList(formRow("textbox", "model"), formRow("textbox", "color"),
                formRow("dropdown", "brand", "", "Honda", "Toyota"), formRow("checkbox", "extras", "ABS", "Tow bar"),
                formRow("checkbox", "options", "Airbag", "Sunroof", "Roof rack"), formRow("radio", "gear", "Manual"),
                formRow("radio", "fuel", "Petrol", "Diesel", "Electric"));
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (RecyclerView.Adapter a : new RecyclerView.Adapter[]{new FieldsAdapter(RuntimeEnvironment.getApplication(), rows),
                new SortFieldsAdapter(RuntimeEnvironment.getApplication(), rows)}) {
            // The two adapters keep their answers in differently named lists; both are preset so
            // binding can be checked against known values.
            List<FormField> values = a instanceof FieldsAdapter ? ((FieldsAdapter) a).fields : ((SortFieldsAdapter) a).formValues;
            values.get(2).value = "Toyota";
            values.get(3).value = "Tow bar";
            values.get(4).value = "Airbag";

            RecyclerView.ViewHolder text = a.createViewHolder(parent, a.getItemViewType(0));
            EditText edit = text.itemView.findViewById(R.id.edit_text);
            a.bindViewHolder(text, 0);
            edit.setText("Civic");
            // Rebinding the text row's view to row 1 must clear the text and move the watcher:
            // "Civic" stays with row 0 and "Red" goes to row 1.
            a.bindViewHolder(text, 1);
            assertEquals("", edit.getText().toString());
            edit.setText("Red");
            assertEquals("Civic", values.get(0).value);
            assertEquals("Red", values.get(1).value);

            RecyclerView.ViewHolder drop = a.createViewHolder(parent, a.getItemViewType(2));
            Spinner spinner = drop.itemView.findViewById(R.id.spinner);
            a.bindViewHolder(drop, 2);
            // The dropdown selects the stored answer when bound.
            assertEquals("Toyota", spinner.getSelectedItem());

            RecyclerView.ViewHolder box = a.createViewHolder(parent, a.getItemViewType(3));
            a.bindViewHolder(box, 3);
            // After rebinding from the two-option row to the three-option row, all three boxes
            // show and only the first is checked, matching row 4's "Airbag"; neither stored answer
            // changes while binding.
            a.bindViewHolder(box, 4);
            for (int k = 1; k <= 3; k++) {
                assertEquals(View.VISIBLE, child(box.itemView, k).getVisibility());
                assertEquals(k == 1, ((CheckBox) child(box.itemView, k)).isChecked());
            }
            assertEquals("Tow bar", values.get(3).value);
            assertEquals("Airbag", values.get(4).value);

            RecyclerView.ViewHolder radio = a.createViewHolder(parent, a.getItemViewType(5));
            RadioGroup group = radio.itemView.findViewById(R.id.radioGroup);
            a.bindViewHolder(radio, 5);
            a.bindViewHolder(radio, 6);
            int shown = 0;
            for (int k = 0; k < group.getChildCount(); k++) if (group.getChildAt(k).getVisibility() == View.VISIBLE) shown++;
            // After rebinding from the one-option radio row to the three-option one, the filter
            // adapter shows one more button than the new-ad adapter's three.
            assertEquals(a instanceof FieldsAdapter ? 3 : 4, shown);
        }
    }

    @Test
    public void premiumChoiceOpensTheUpgradeScreenForTheNewAd() throws Exception {
        ActivityNewAdvertise form = openForm("202");
        // Category 202 shows the premium option with its price text containing 3000.
        assertEquals(View.VISIBLE, form.premiumLayout.getVisibility());
        assertTrue(form.premiumPriceText.getText().toString().contains("3000"));
        form.titleEdit.setText("Premium flat " + userId);
        form.descEdit.setText("Garden view.");
        ((EditText) child(row(form.fieldsRecycler, 1), 1)).setText("90");
        form.premiumCheck.setChecked(true);
        form.findViewById(R.id.submit_card).performClick();
        // Submitting with premium checked finishes the form and starts UpgradeActivity for the new
        // ad's id, and the server marks that ad premium.
        assertTrue(TestSupport.waitFor(form::isFinishing));
        Intent upgrade = opened(form, UpgradeActivity.class);
        JSONObject ad = BackendServer.ads.stream().filter(a -> a.optString("title").equals("Premium flat " + userId)).findFirst().get();
        assertEquals(ad.getString("id"), upgrade.getStringExtra("postId"));
        assertTrue(ad.getBoolean("premium"));
    }
}
