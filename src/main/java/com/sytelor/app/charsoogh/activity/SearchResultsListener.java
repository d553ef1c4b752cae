package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Page 1 replaces the list, later pages are appended; an empty page ends the paging.
 */
class SearchResultsListener implements Response.Listener<String> {

    final SearchActivity activity;
    final int page;

    SearchResultsListener(SearchActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        activity.isLoading = false;
        activity.hideStatusViews();
        try {
            JSONArray results = new JSONArray(response);
            if (page == 1) {
                activity.showResults(results);
            } else {
                activity.page = page;
                activity.allLoaded = results.length() == 0;
                activity.resultsAdapter.addItems(results);
            }
        } catch (JSONException e) {
            activity.showErrorView(new SearchErrorListener(activity, page));
        }
    }
}
