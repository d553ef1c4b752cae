/*
 * Captures an ad's post id at bind time and starts SinglePage with it under the "postId" extra,
 * using the AdListAdapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.SinglePage;

/**
 * A tap on an ad row opens its page.
 */
class OpenAdListener implements View.OnClickListener {

    final AdListAdapter adapter;
    final String postId;

    OpenAdListener(AdListAdapter adapter, String postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SinglePage.class);
        // ShowAdClickListener uses the same key for MyAdsAdapter rows.
        intent.putExtra("postId", postId);
        adapter.context.startActivity(intent);
    }
}
