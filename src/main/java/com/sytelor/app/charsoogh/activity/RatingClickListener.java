/*
 * Click listener on a single-ad page that starts CommentsActivity. It passes the page's postId
 * together with the title and rating strings captured when the listener was built.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the comments of the ad with its title and rating values.
 */
class RatingClickListener implements View.OnClickListener {

    final SinglePageResponseListener advertise;
    final String title;
    final String average;
    final String ratingCount;
    /**
     * Kept as a string and passed through unparsed, like the average and the count.
     */
    final String ratingIsOpen;

    RatingClickListener(SinglePageResponseListener advertise, String title, String average, String ratingCount, String ratingIsOpen) {
        this.advertise = advertise;
        this.title = title;
        this.average = average;
        this.ratingCount = ratingCount;
        this.ratingIsOpen = ratingIsOpen;
    }

    @Override
    public void onClick(View v) {
        // The page activity is the launch context, so the comments screen opens on top of it in
        // the same task.
        Intent intent = new Intent(advertise.page, CommentsActivity.class);
        intent.putExtra("postId", advertise.page.postId);
        intent.putExtra("title", title);
        intent.putExtra("average", average);
        intent.putExtra("rating_count", ratingCount);
        intent.putExtra("rating_is_open", ratingIsOpen);
        advertise.page.startActivity(intent);
    }
}
