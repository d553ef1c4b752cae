/*
 * Volley string request for the report call. The text is fixed when the request is made, while
 * postId and the user id are read from the page when Volley builds the body.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a report about the page's ad with the reporting user's id ("" for a guest).
 */
class ReportRequest extends StringRequest {

    final SinglePage page;
    /**
     * Either a chosen reason or typed text. A retry through the error listener resends this same
     * string.
     */
    final String text;

    ReportRequest(SinglePage page, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String text) {
        super(method, url, listener, errorListener);
        this.page = page;
        this.text = text;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "report");
        params.put("id", page.postId);
        params.put("text", text);
        // This is read when the body is built, so it reflects whoever is signed in at send time.
        params.put("user_id", page.settings.getUserId());
        return params;
    }
}
