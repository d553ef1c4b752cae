/*
 * Holds a post id from a MyAdsAdapter row and starts SinglePage with it as "postId" from that
 * adapter's context, the same intent OpenAdListener builds for ad list rows.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.SinglePage;

/**
 * Opens the ad's page.
 */
class ShowAdClickListener implements View.OnClickListener {
    final MyAdsAdapter adapter;
    final String postId;

    ShowAdClickListener(MyAdsAdapter adapter, String postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SinglePage.class);
        intent.putExtra("postId", postId);
        adapter.context.startActivity(intent);
    }
}
