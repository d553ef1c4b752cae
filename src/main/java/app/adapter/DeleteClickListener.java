/*
 * Keeps one row's post id so a click can pass it, with the adapter's context, to the adapter's
 * showDeleteDialog.
 */
package app.adapter;

import android.view.View;

/**
 * Asks for a confirmation before the ad is deleted.
 */
class DeleteClickListener implements View.OnClickListener {
    final MyAdsAdapter adapter;
    final String postId;

    DeleteClickListener(MyAdsAdapter adapter, String postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(adapter.context, postId);
    }
}
