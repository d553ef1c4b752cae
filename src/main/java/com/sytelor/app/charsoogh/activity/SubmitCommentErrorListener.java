/*
 * Handles a failed comment send. The listener hands itself to the activity's error view as the
 * retry action and keeps the text and rating, so the retry resends exactly what failed.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed send shows the error view; its retry sends the same comment again.
 */
class SubmitCommentErrorListener implements Response.ErrorListener, Runnable {

    final CommentsActivity activity;
    final String text;
    final int rating;

    SubmitCommentErrorListener(CommentsActivity activity, String text, int rating) {
        this.activity = activity;
        this.text = text;
        this.rating = rating;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.sendComment(text, rating);
    }
}
