/*
 * Handles a tap on a category row. A category whose children JSON array is non-empty is turned
 * into a list of CategoryModel objects and handed to the adapter's openChildren. A leaf starts an
 * activity through the adapter's context, with the target chosen by the adapter's mode.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.ActivityNewAdvertise;
import com.sytelor.app.charsoogh.activity.SearchActivity;

import app.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Opens a category's children, or for a leaf its ads (the new-ad form in mode "new").
 */
class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final CategoryModel category;

    CategoryClickListener(CategoryAdapter adapter, CategoryModel category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The children array decides between going down a level and opening a screen; the return
        // keeps a parent from also starting an activity.
        if (category.children.length() > 0) {
            List<CategoryModel> children = new ArrayList<>();
            for (int i = 0; i < category.children.length(); i++) {
                try {
                    JSONObject child = category.children.getJSONObject(i);
                    // A child missing any of title, id, image, children or count throws and is
                    // skipped, so the new level can be shorter than the array.
                    children.add(new CategoryModel(child.get("title").toString(), child.get("id").toString(), child.get("image").toString(), child.getJSONArray("children"), child.get("count").toString()));
                } catch (Exception e) {
                }
            }
            adapter.openChildren(children);
            return;
        }
        Intent intent;
        // The id goes under "catId" for the new-ad form and under "category" for the search; both
        // get "catName".
        if (adapter.mode.equals("new")) {
            intent = new Intent(adapter.context, ActivityNewAdvertise.class);
            intent.putExtra("catId", category.id);
        } else {
            intent = new Intent(adapter.context, SearchActivity.class);
            intent.putExtra("category", category.id);
        }
        intent.putExtra("catName", category.title);
        adapter.context.startActivity(intent);
    }
}
