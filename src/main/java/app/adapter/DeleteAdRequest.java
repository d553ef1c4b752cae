/*
 * A Volley StringRequest whose form parameters name the delete action, the ad id and the user id
 * stored in AppPrefs. The caller supplies the method, URL and both listeners.
 */
package app.adapter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to delete one of the user's ads.
 */
class DeleteAdRequest extends StringRequest {
    final MyAdsAdapter adapter;
    final String adId;
    final Context context;

    DeleteAdRequest(MyAdsAdapter adapter, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String adId, Context context) {
        super(method, url, listener, errorListener);
        this.adapter = adapter;
        this.adId = adId;
        this.context = context;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "delete_ad");
        params.put("id", adId);
        // The user id is read when Volley asks for the parameters, not when the request is built.
        params.put("user_id", AppPrefs.getInstance(context).getUserId());
        return params;
    }
}
