/*
 * Volley string request that posts the single-ad action. The ad id is read from the page when
 * Volley builds the form body.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for one ad, identified by the page's postId.
 */
class PageRequest extends StringRequest {

    final SinglePage page;

    PageRequest(SinglePage page, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.page = page;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "single");
        // Changing postId before the request is sent changes which ad is fetched.
        params.put("id", page.postId);
        return params;
    }
}
