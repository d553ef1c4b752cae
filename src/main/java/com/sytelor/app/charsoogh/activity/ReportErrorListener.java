package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed report shows the error view; its retry sends the same text again.
 */
class ReportErrorListener implements Response.ErrorListener, Runnable {

    final SinglePage page;
    final String text;

    ReportErrorListener(SinglePage page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        page.showErrorView(this);
    }

    @Override
    public void run() {
        page.sendPostRequest(text);
    }
}
