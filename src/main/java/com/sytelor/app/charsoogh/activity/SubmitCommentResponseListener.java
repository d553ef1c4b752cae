/*
 * Handles the reply to posting a comment. Only an explicit false status shows the error view with
 * a retry listener; any other status shows a toast and closes the comments activity. A reply that
 * is not JSON, or has no status, shows the error view with a different retry listener. The text
 * and rating are held here and can be reached through this listener by the retry listeners it is
 * passed to.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class SubmitCommentResponseListener implements Response.Listener<String> {
    final CommentsActivity activity;
    final String text;
    final int rating;

    SubmitCommentResponseListener(CommentsActivity commentsActivity, String commentText, int commentRating) {
        activity = commentsActivity;
        text = commentText;
        rating = commentRating;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.get("status").toString();
            // Any status other than false, such as true or an unexpected word, counts as success.
            if (status.equalsIgnoreCase("false")) {
                activity.showErrorView(new SubmitCommentFailedRetryListener(this));
            } else {
                Toast.makeText(activity, activity.getString(R.string.submit_comment_notice), Toast.LENGTH_SHORT).show();
                activity.finish();

            }
        } catch (Exception e) {
            activity.showErrorView(new SubmitCommentParseRetryListener(this));
        }
    }
}
