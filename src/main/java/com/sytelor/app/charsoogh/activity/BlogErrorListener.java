package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load shows the retry view; retrying loads the post again.
 */
class BlogErrorListener implements Response.ErrorListener, Runnable {
    final ActivitySingleBlog blog;

    BlogErrorListener(ActivitySingleBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        blog.showErrorView(this);
    }

    @Override
    public void run() {
        blog.loadBlog();
    }
}
