/*
 * Shows the ad categories from the cached categories JSON as a vertical list, and lets the back
 * key step out of sub-categories before it closes the screen. onCreate sets the layout, locks
 * portrait and finds the recycler, then calls loadCategories. loadCategories parses the settings
 * string into CategoryModel items and installs a fresh CategoryAdapter in "new" mode.
 * onBackPressed compares the adapter's item count with the top-level count to tell whether the
 * list is showing a deeper level.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.model.CategoryModel;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActvitySelectCategory extends BaseToolbarActivity {

    RecyclerView categoryRecycler;
    /**
     * Top-level array from the last successful parse; onBackPressed reads its length as the size
     * of the root list.
     */
    JSONArray categories;
    CategoryAdapter categoryAdapter;

    private void loadCategories() {
        String catStr = settings.getCategoriesJson();
        List<CategoryModel> categoryModels = new ArrayList<>();
        try {
            // Expects an object holding a "categories" array whose entries carry title, id, image,
            // count and a children array. A missing key or malformed JSON jumps to the catch,
            // which keeps the previous adapter, or leaves none on the first load.
            JSONObject obj = new JSONObject(catStr);
            categories = obj.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject catObj = categories.getJSONObject(i);
                CategoryModel cat = new CategoryModel(catObj.get("title").toString(), catObj.get("id").toString(), catObj.get("image").toString(), catObj.getJSONArray("children"), catObj.get("count").toString());
                categoryModels.add(cat);
            }
            categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            categoryAdapter = null;
            categoryAdapter = new CategoryAdapter(this, categoryModels, "new");
            categoryRecycler.setAdapter(categoryAdapter);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // While inside a sub-category, go one level up instead of leaving
        CategoryAdapter cAdapter = (CategoryAdapter) categoryRecycler.getAdapter();
        // Example: with 8 top categories and the adapter showing 3 children, the sizes differ, so
        // the press is handled here instead of closing the activity.
        if (categoryAdapter != null && cAdapter.items.size() != categories.length()) {
            // When navigateBack returns false, the root list is rebuilt from the cached JSON.
            if (!categoryAdapter.navigateBack())
                loadCategories();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_category);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        categoryRecycler = (RecyclerView) findViewById(R.id.recycler_category);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadCategories();
        setupToolbar(this, getString(R.string.new_adv_title_), getString(R.string.choose_category));
        hideSearchIcon();
    }
}
