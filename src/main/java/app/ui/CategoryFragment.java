/*
 * Shows the category list: the category JSON cached in AppPrefs is parsed into CategoryModel items
 * for a CategoryAdapter on a vertical RecyclerView. onCreateView binds the views and
 * onActivityCreated performs the first load. reloadIfIncomplete lets the host step back through
 * the adapter's levels and rebuild the top level when none are left.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.CategoryAdapter;
import app.model.CategoryModel;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    RecyclerView categoryRecycler;
    NestedScrollView nestedScroll;
    /**
     * Top-level array from the last parse; reloadIfIncomplete compares its length with the
     * adapter's item count to tell the top level from a nested one.
     */
    JSONArray categories;

    /**
     * Each call builds a new layout manager and adapter. Every entry must have title, id, image, a
     * children array and count; one missing key throws, the catch swallows it and the adapter is
     * not replaced, though categories may already hold the new array.
     */
    public void loadCategories() {
        AppPrefs prefs = new AppPrefs(getActivity());
        String categoriesJson = prefs.getCategoriesJson();
        String id, title, image, count;
        JSONObject category;
        List<CategoryModel> categoryModelList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(categoriesJson);
            categories = jsonObject.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                category = categories.getJSONObject(i);
                title = category.get("title").toString();
                id = category.get("id").toString();
                image = category.get("image").toString();
                JSONArray children = category.getJSONArray("children");
                count = category.get("count").toString();
                categoryModelList.add(new CategoryModel(title, id, image, children, count));
            }

            categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            categoryRecycler.setAdapter(new CategoryAdapter(getActivity(), categoryModelList));
        } catch (Exception ex) {

        }
    }

    // Returns false when no categories loaded or the adapter shows all top-level ones; otherwise reloads them if needed.
    public boolean reloadIfIncomplete() {
        // Example: 5 top-level categories while the adapter holds 3 items means the counts differ,
        // so the method goes on to navigate.
        if (categoryRecycler.getAdapter() == null || ((CategoryAdapter) categoryRecycler.getAdapter()).items.size() == categories.length()) return false;
        // Goes up one level; with none left the top level is reloaded. The method returns true
        // either way.
        if (categoryRecycler.getAdapter() != null && !((CategoryAdapter) categoryRecycler.getAdapter()).navigateBack()) {
            // Setting a fresh adapter puts the top-level list back on screen.
            loadCategories();
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here rather than in onCreate because categoryRecycler only exists
        // once onCreateView has run.
        loadCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryRecycler = view.findViewById(R.id.recycler_category);
        nestedScroll = view.findViewById(R.id.nested);
        return view;
    }
}
