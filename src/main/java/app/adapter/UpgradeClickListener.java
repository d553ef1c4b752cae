/*
 * Handles clicks on an ad in MyAdsAdapter by starting UpgradeActivity with the ad's id under the
 * "postId" extra, launched from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.UpgradeActivity;

/**
 * Opens the upgrade plans for an existing ad.
 */
class UpgradeClickListener implements View.OnClickListener {
    final MyAdsAdapter adapter;
    final String postId;

    UpgradeClickListener(MyAdsAdapter adapter, String postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UpgradeActivity.class);
        intent.putExtra("postId", postId);
        adapter.context.startActivity(intent);
    }
}
