/*
 * Handles the server reply to an ad-delete request sent from MyAdsAdapter, and needs its context
 * to be a MyAdsActivity, which it casts to on every path. It hides the activity's status views,
 * then treats a "state" field equal to "true" as success: it shows a toast and recreates the
 * activity. Any other state opens an error dialog built with RetryOnDeleteFailed, and an
 * unparseable reply opens one built with RetryOnDeleteError; both are given this listener.
 */
package app.adapter;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.sytelor.app.charsoogh.activity.MyAdsActivity;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class DeleteResponseListener implements Response.Listener<String> {

    final Context context;
    final MyAdsAdapter owner;

    /**
     * Id of the ad being deleted, kept with the owner and context for the retry objects built from
     * this listener.
     */
    final String deleteAdId;

    DeleteResponseListener(MyAdsAdapter adapter, Context context, String adId) {

        this.owner = adapter;
        this.context = context;
        this.deleteAdId = adId;
    }

    @Override
    public void onResponse(String response) {
        ((MyAdsActivity) this.context).hideStatusViews();
        try {
            // Compares the text of "state" ignoring case, so a JSON boolean true and the string
            // "TRUE" both count as success.
            if (new JSONObject(response).get("state").toString().equalsIgnoreCase("true")) {
                Toast toast = Toast.makeText(this.context, this.context.getString(R.string.your_ad_deleted_successfully), Toast.LENGTH_SHORT);
                toast.show();
                ((MyAdsActivity) this.context).recreate();
                // Returns so the failure dialog below is only reached for a non-true state.
                return;
            }
            ((MyAdsActivity) this.context).showErrorDialog(new RetryOnDeleteFailed(this));
        } catch (Exception e) {
            ((MyAdsActivity) this.context).showErrorDialog(new RetryOnDeleteError(this));
        }
    }
}
