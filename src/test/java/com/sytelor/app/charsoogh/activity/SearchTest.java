/*
 * Tests searching from MainActivity's toolbar in three header styles, listing the results in
 * SearchActivity, and the SortActivity filter form. setUp caches an empty feed and the server's
 * categories before any activity is built. The filter helper opens SortActivity from the results'
 * filter button, applies the caller's choices, hands the result back through receiveResult and
 * waits for a new results adapter. Other helpers find a form view by its label text recursively,
 * take the input beside a label, and collect result ids into an unordered set.
 */
package com.sytelor.app.charsoogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sytelor.app.charsoogh.TestSupport;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Preferences on the application context, which every activity built in these tests reads.
     */
    AppPrefs settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        settings = new AppPrefs(RuntimeEnvironment.getApplication());
        settings.setCityId("1");
        // One object holds both keys, so the same string serves as the feed cache and the
        // categories cache.
        String cache = new JSONObject().put("feed", new JSONArray()).put("categories", BackendServer.categories).toString();
        settings.setFeedJson(cache);
        settings.setCategoriesJson(cache);
    }

    @Test
    public void toolbarSearchInEveryStyleListsMatchesAndFiltersNarrowThem() throws Exception {
        Intent search = null;
        // The sharp style submits with the keyboard search action, while the other styles use the
        // goForSearch button. The style name is used as the assertion message, so a failure names
        // its iteration.
        for (String style : new String[]{"material", "sharp", "default"}) {
            settings.setHeader(style);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.toolbarView.findViewById(R.id.search_iv).performClick();
            assertTrue(TestSupport.waitFor(() -> main.toolbarView.findViewById(R.id.card_search).getVisibility() == View.VISIBLE));
            EditText box = main.toolbarView.findViewById(R.id.search_edt);
            box.setText("FLAT");
            if (style.equals("sharp")) box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            else main.toolbarView.findViewById(R.id.goForSearch).performClick();
            search = shadowOf(main).getNextStartedActivity();
            assertEquals(style, SearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("FLAT", search.getStringExtra("term"));
        }
        // Uses the intent from the last iteration, the default style.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        assertTrue(TestSupport.waitFor(() -> results.resultsAdapter != null));
        // The term "FLAT" matches ads 5 and 7, and comparing sets ignores their order.
        assertEquals(set("5", "7"), ids(results));

        // A maximum of "1,000" is read with its comma removed and leaves only ad 5.
        filter(results, sort -> sort.maxPriceEdt.setText("1,000"));
        assertEquals(set("5"), ids(results));

        filter(results, sort -> {
            sort.searchItemEdt.setText("");
            // Category 101 loads its own fields. The wait covers both the loaded id and the
            // appearance of the "Manual" row before it is clicked, and together with the 5000 to
            // 20000 price range this leaves only ad 2.
            sort.categorySpinner.setSelection(position(sort, "101"));
            assertTrue(TestSupport.waitFor(() -> "101".equals(sort.loadedCategory) && row(sort.fieldsRecycler, "Manual") != null));
            sort.minPriceEdt.setText("5000");
            sort.maxPriceEdt.setText("20000");
            row(sort.fieldsRecycler, "Manual").performClick();
        });
        assertEquals(set("2"), ids(results));
    }

    @Test
    public void applyStripsCommasClampsPricesAndSendsNoneMatterAsEmpty() throws Exception {
        // SortActivity is started directly with a search term and category, which it returns
        // unchanged in its result.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class).putExtra("search_item", "car").putExtra("category", "101");
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, in).setup().get();
        assertTrue(TestSupport.waitFor(() -> row(sort.fieldsRecycler, "Year") != null));
        // "1,250" comes back as "1250", and a maximum of 12345678901 comes back as
        // "999999999999999".
        sort.minPriceEdt.setText("1,250");
        sort.maxPriceEdt.setText("12345678901");
        edit(sort, "Year").setText("2015");
        // A value made only of commas becomes empty after stripping.
        edit(sort, "Plate").setText(",,");
        sort.featuredCheck.setChecked(true);
        sort.findViewById(R.id.apply_btn).performClick();
        Intent out = shadowOf(sort).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());
        assertEquals("1250", out.getStringExtra("min_price"));
        assertEquals("999999999999999", out.getStringExtra("max_price"));
        assertEquals("true", out.getStringExtra("featured"));
        assertEquals("101", out.getStringExtra("category"));
        assertEquals("car", out.getStringExtra("search_item"));
        // fields_data is a JSON array of meta_key and selected_value pairs. Fields the user did
        // not touch, such as brand, gearbox and options, are sent with an empty value.
        Map<String, String> values = new HashMap<>();
        JSONArray fields = new JSONArray(out.getStringExtra("fields_data"));
        for (int i = 0; i < fields.length(); i++)
            values.put(fields.getJSONObject(i).getString("meta_key"), fields.getJSONObject(i).getString("selected_value"));
        assertEquals("2015", values.get("year"));
        assertEquals("", values.get("plate"));
        assertEquals("", values.get("brand"));
        assertEquals("", values.get("gearbox"));
        assertEquals("", values.get("options"));

        // A negative minimum leaves min_price out of the result altogether.
        sort.minPriceEdt.setText("-5");
        sort.findViewById(R.id.apply_btn).performClick();
        assertFalse(shadowOf(sort).getResultIntent().hasExtra("min_price"));
    }

    static void filter(SearchActivity results, Consumer<SortActivity> choose) {
        results.findViewById(R.id.filter_btn).performClick();
        // Uses the intent that SearchActivity started for a result, so the filter sees the same
        // extras the real flow passes.
        Intent in = shadowOf(results).getNextStartedActivityForResult().intent;
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, in).setup().get();
        assertTrue(TestSupport.waitFor(() -> sort.districtSpinner.getAdapter() != null));
        choose.accept(sort);
        sort.findViewById(R.id.apply_btn).performClick();
        // A new adapter object is the sign that results were reloaded after the result was
        // delivered, so the old reference is kept to compare against.
        Object before = results.resultsAdapter;
        shadowOf(results).receiveResult(in, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> results.resultsAdapter != before));
    }

    /**
     * Spinner items are String arrays whose first element is the category id. It returns -1 when
     * no item matches.
     */
    static int position(SortActivity sort, String categoryId) {
        for (int i = 0; i < sort.categorySpinner.getCount(); i++)
            if (((String[]) sort.categorySpinner.getItemAtPosition(i))[0].equals(categoryId)) return i;
        return -1;
    }

    /** The view of the form whose text is the given label, or null. */
    static View row(View view, String label) {
        // Depth-first search that returns the first view whose text equals the label.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Takes the input as the second child of the label's parent row. This only holds while each
     * field row puts its input right after its label.
     */
    static EditText edit(SortActivity sort, String title) {
        return (EditText) ((ViewGroup) row(sort.fieldsRecycler, title).getParent()).getChildAt(1);
    }

    /**
     * Collects the id of each result item, so checks do not depend on the order the server
     * returns.
     */
    static Set<String> ids(SearchActivity results) throws Exception {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < results.resultsAdapter.items.length(); i++) ids.add(results.resultsAdapter.items.getJSONObject(i).getString("id"));
        return ids;
    }

    static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }
}
