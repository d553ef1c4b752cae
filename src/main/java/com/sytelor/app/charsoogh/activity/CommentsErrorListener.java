package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load shows the error view; its retry loads the comments again.
 */
class CommentsErrorListener implements Response.ErrorListener, Runnable {

    final CommentsActivity activity;

    CommentsErrorListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.loadComments();
    }
}
