package com.sytelor.app.charsoogh.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Request;

import app.adapter.CityCategoryAdapter;

import com.sytelor.app.charsoogh.utils.General;
import com.sytelor.app.charsoogh.utils.LocaleTextWatcher;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter screen. Extras in: "search_item" (the term, editable here) and "category". The
 * districts of the city and the chosen category's fields come from the "fields" answer;
 * SortApplyClickListener returns the choices.
 */
public class SortActivity extends BaseToolbarActivity {

    View districtLayout;
    Spinner districtSpinner;
    EditText minPriceEdt;
    EditText maxPriceEdt;
    int minPrice;
    int maxPrice;
    CheckBox featuredCheck;
    CheckBox pictureCheck;
    Spinner categorySpinner;
    String searchItem;
    EditText searchItemEdt;
    View fieldsLayout;
    RecyclerView fieldsRecycler;
    JSONArray fieldsData;
    String loadedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        districtLayout = findViewById(R.id.district_ll);
        districtSpinner = findViewById(R.id.district_spinner);
        minPriceEdt = findViewById(R.id.min_price_edt);
        maxPriceEdt = findViewById(R.id.max_price_edt);
        featuredCheck = findViewById(R.id.featured_check);
        pictureCheck = findViewById(R.id.picture_check);
        categorySpinner = findViewById(R.id.category_spinner);
        searchItemEdt = findViewById(R.id.search_item_edt);
        fieldsLayout = findViewById(R.id.fields_ll);
        fieldsRecycler = findViewById(R.id.fields_recycler);
        setupToolbar(this, getString(R.string.filters_title), "");
        hideSearchIcon();

        searchItem = getIntent().getStringExtra("search_item");
        if (searchItem != null) {
            searchItemEdt.setText(searchItem);
        } else {
            findViewById(R.id.searchItemLL).setVisibility(View.GONE);
        }

        // BaseToolbarActivity.onCreate has set the chosen locale on the configuration.
        Locale locale = getResources().getConfiguration().locale;
        minPriceEdt.addTextChangedListener(new LocaleTextWatcher(minPriceEdt, locale, 0));
        maxPriceEdt.addTextChangedListener(new LocaleTextWatcher(maxPriceEdt, locale, 0));

        String category = getIntent().getStringExtra("category");
        loadedCategory = category == null ? "" : category;
        try {
            List<String[]> categories = new ArrayList<>();
            categories.add(new String[]{"", getString(R.string.all_categories)});
            addCategories(new JSONObject(settings.getCategoriesJson()).getJSONArray("categories"), categories);
            categorySpinner.setAdapter(new CityCategoryAdapter(this, R.layout.city_row, categories));
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i)[0].equals(loadedCategory)) {
                    categorySpinner.setSelection(i);
                }
            }
            categorySpinner.setOnItemSelectedListener(new SortCategorySelectedListener(this));
        } catch (JSONException e) {
            findViewById(R.id.category_ll).setVisibility(View.GONE);
        }

        findViewById(R.id.apply_btn).setOnClickListener(new SortApplyClickListener(this));
        loadFields(loadedCategory);
    }

    /**
     * Adds every category, children after their parent, as {id, title}.
     */
    private void addCategories(JSONArray array, List<String[]> out) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            out.add(new String[]{category.get("id").toString(), category.get("title").toString()});
            if (category.has("children")) {
                addCategories(category.getJSONArray("children"), out);
            }
        }
    }

    final void loadFields(String categoryId) {
        loadedCategory = categoryId;
        showLoading();
        Request<String> request = new AdFormRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new SortFieldsResponseListener(this), new SortFieldsErrorListener(this), categoryId, "");
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
