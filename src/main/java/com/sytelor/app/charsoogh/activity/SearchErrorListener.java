package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page shows the error view; its retry asks for the same page again.
 */
class SearchErrorListener implements Response.ErrorListener, Runnable {

    final SearchActivity activity;
    final int page;

    SearchErrorListener(SearchActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isLoading = false;
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.loadPage(page);
    }
}
