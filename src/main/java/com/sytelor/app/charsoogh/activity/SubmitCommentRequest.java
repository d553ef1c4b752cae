/*
 * Posts one comment with its rating for the activity's post. Volley builds the body through
 * getParams when it sends the request, so the post id and user id are read at send time.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SubmitCommentRequest extends StringRequest {

    final CommentsActivity activity;
    final String text;
    final int rating;

    SubmitCommentRequest(CommentsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String text, int rating) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.text = text;
        this.rating = rating;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "add_comment");
        params.put("id", activity.postId);
        params.put("text", text);
        // The rating goes as decimal text, e.g. 4 becomes "4".
        params.put("rating", rating + "");
        params.put("user_id", activity.settings.getUserId());
        return params;
    }
}
