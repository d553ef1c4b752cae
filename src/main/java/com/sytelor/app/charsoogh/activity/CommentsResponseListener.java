/*
 * Turns the server's comment list reply into Comment objects, shows them in the activity's
 * recycler, then wires the add-comment button. The whole reply must be a JSON array. Any parse
 * failure, including a missing id in a single entry, drops the whole list and shows the activity's
 * error view with a retry listener. Rating is read only when the activity has rating enabled. The
 * listener passes itself to ShowCommentDialogListener, which reaches the activity through the
 * field below.
 */
package com.sytelor.app.charsoogh.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Response;

import app.adapter.CommentsAdapter;
import app.model.Comment;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Parses the comments response and shows it in the list.
 */
class CommentsResponseListener implements Response.Listener<String> {
    /**
     * The activity whose views this listener fills; ShowCommentDialogListener also reads it
     * through this field.
     */
    final CommentsActivity activity;

    CommentsResponseListener(CommentsActivity commentsActivity) {
        activity = commentsActivity;
    }

    @Override
    public void onResponse(String response) {
        // Status views are hidden first on every path, so the error path only has to show its own
        // view afterwards.
        activity.hideStatusViews();
        try {

            JSONArray cmtsJson = new JSONArray(response);
            List<Comment> cmt = new ArrayList<>();
            for (int i = 0; i < cmtsJson.length(); i++) {
                JSONObject cmtJSon = cmtsJson.getJSONObject(i);
                // id is required: get throws when it is absent, which ends the loop and falls
                // through to the error view.
                String id = cmtJSon.get("id").toString();
                String username;

                // A missing username is caught here, so one entry without it does not fail the
                // whole list.
                try {
                    username = cmtJSon.get("username").toString();
                } catch (Exception ne) {
                    username = "";
                }
                // A missing date, text or rating is shown empty, as a missing username is.
                String date = cmtJSon.optString("date");
                String text = cmtJSon.optString("text");
                String rating;
                // When ratings are off the rating is null rather than an empty string, so "off"
                // and "no rating sent" stay distinct.
                if (!activity.ratingEnabled) {
                    rating = null;
                } else {
                    rating = cmtJSon.optString("rating");
                }
                Comment singleComment = new Comment(id, username, date, text, rating);
                cmt.add(singleComment);
            }
            CommentsAdapter adapter = new CommentsAdapter(activity, cmt);
            // The adapter is detached before the layout manager is replaced and the new adapter is
            // set, so the list is rebuilt from scratch on each response.
            activity.commentsRecycler.setAdapter(null);
            activity.commentsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                    false));
            activity.commentsRecycler.setAdapter(adapter);

            // An empty array still counts as success; only the title text differs.
            if (cmt.size() == 0)
                activity.commentsTitleText.setText(activity.getString(R.string.no_comments_yett));
            else
                activity.commentsTitleText.setText(activity.getString(R.string.latest_comments));
            // The add-comment click is wired only after a successful parse, so a failed load
            // leaves it unset.
            activity.addCommentView.setOnClickListener(new ShowCommentDialogListener(this));
        } catch (Exception parsex) {
            activity.showErrorView(new CommentsErrorListener(activity));
        }
    }
}
