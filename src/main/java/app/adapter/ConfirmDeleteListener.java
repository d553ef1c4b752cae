/*
 * Holds the dialog, context and ad id, so a confirm click can close that dialog and call the
 * adapter's requestDelete for the same ad.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The confirm button of the delete dialog: closes it and sends the delete.
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final MyAdsAdapter adapter;
    final Dialog dialog;
    final Context context;
    final String adId;

    ConfirmDeleteListener(MyAdsAdapter adapter, Dialog dialog, Context context, String adId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
        this.adId = adId;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the request starts, so it is gone whatever the request
        // returns.
        dialog.dismiss();
        adapter.requestDelete(context, adId);
    }
}
