/*
 * Serves as both the Volley error callback and the retry action. onErrorResponse passes this
 * object to the activity's error dialog, and run sends the delete for the same ad again through
 * the adapter.
 */
package app.adapter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytelor.app.charsoogh.activity.MyAdsActivity;

/**
 * A failed delete request offers a retry, which sends the same delete again.
 */
class DeleteErrorListener implements Response.ErrorListener, Runnable {
    final MyAdsAdapter adapter;
    final Context context;
    final String adId;

    DeleteErrorListener(MyAdsAdapter adapter, Context context, String adId) {
        this.adapter = adapter;
        this.context = context;
        this.adId = adId;
    }

    /**
     * The context is cast to MyAdsActivity, so the request must be started with that activity as
     * its context or the cast throws.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((MyAdsActivity) context).hideStatusViews();
        ((MyAdsActivity) context).showErrorDialog(this);
    }

    @Override
    public void run() {
        adapter.requestDelete(context, adId);
    }
}
