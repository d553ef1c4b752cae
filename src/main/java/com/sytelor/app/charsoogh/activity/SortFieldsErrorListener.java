package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load shows the error view; its retry loads the same category's fields again.
 */
class SortFieldsErrorListener implements Response.ErrorListener, Runnable {

    final SortActivity activity;

    SortFieldsErrorListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.loadFields(activity.loadedCategory);
    }
}
