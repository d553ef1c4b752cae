package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load shows the retry view; retrying fetches the page again.
 */
class RulesErrorListener implements Response.ErrorListener, Runnable {
    final ActivityRulesAbout activity;

    RulesErrorListener(ActivityRulesAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.fetchPage();
    }
}
