package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BlogRequest extends StringRequest {
    final ActivitySingleBlog blog;

    BlogRequest(ActivitySingleBlog blog, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.blog = blog;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "blog");
        params.put("slug", blog.slug);
        return params;
    }
}
