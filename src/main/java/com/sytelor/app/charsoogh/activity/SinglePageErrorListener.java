package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page load shows the error view; its retry loads the page again.
 */
class SinglePageErrorListener implements Response.ErrorListener, Runnable {

    final SinglePage page;

    SinglePageErrorListener(SinglePage page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        page.showErrorView(this);
    }

    @Override
    public void run() {
        page.loadPageDetails();
    }
}
