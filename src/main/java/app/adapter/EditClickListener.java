/*
 * Captures one ad's post id, category id and category name at bind time and passes them as extras
 * when starting ActivityEditAdvertise from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.ActivityEditAdvertise;

/**
 * Opens the edit form for the ad, with its id and category.
 */
class EditClickListener implements View.OnClickListener {
    final MyAdsAdapter adapter;
    final String postId;
    final String catId;
    final String catName;

    EditClickListener(MyAdsAdapter adapter, String postId, String catId, String catName) {
        this.adapter = adapter;
        this.postId = postId;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ActivityEditAdvertise.class);
        // catId and catName use the same keys as the new-ad path in CategoryClickListener.
        intent.putExtra("postId", postId);
        intent.putExtra("catId", catId);
        intent.putExtra("catName", catName);
        adapter.context.startActivity(intent);
    }
}
