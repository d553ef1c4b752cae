package com.sytelor.app.charsoogh.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;

import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

/**
 * Comments of one ad. Started with "postId", "title", "average", "rating_count" and
 * "rating_is_open". Ratings are on when the ad has an average ("false" or "" means off); a
 * rating_is_open of "no" closes new stars.
 */
public class CommentsActivity extends BaseToolbarActivity {

    RecyclerView commentsRecycler;
    TextView commentsTitleText;
    View addCommentView;
    boolean ratingEnabled;
    String allowRating;
    String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        commentsRecycler = findViewById(R.id.comments_recycler);
        commentsTitleText = findViewById(R.id.comments_title_tv);
        addCommentView = findViewById(R.id.add_comment_btn);

        Bundle extras = getIntent().getExtras();
        postId = extras.getString("postId");
        String average = extras.getString("average", "");
        ratingEnabled = average.length() > 0 && !average.equalsIgnoreCase("false");
        allowRating = extras.getString("rating_is_open", "");

        String subtitle = ratingEnabled ? getString(R.string.rating_summary).replace("aaa", average).replace("bbb", extras.getString("rating_count", "0")) : "";
        setupToolbar(this, extras.getString("title", ""), subtitle);
        hideSearchIcon();
        loadComments();
    }

    final void loadComments() {
        showLoading();
        Request<String> request = new CommentsRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new CommentsResponseListener(this), new CommentsErrorListener(this));
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    final void sendComment(String text, int rate) {
        showLoading();
        Request<String> request = new SubmitCommentRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new SubmitCommentResponseListener(this, text, rate), new SubmitCommentErrorListener(this, text, rate), text, rate);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
