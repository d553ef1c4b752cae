package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the ad form of a category: its fields, the city's districts and the premium offer. With
 * an ad id the answer also holds that ad's values.
 */
class AdFormRequest extends StringRequest {
    final BaseToolbarActivity activity;
    final String catId;
    final String postId;

    AdFormRequest(BaseToolbarActivity activity, int method, String url, Response.Listener<String> listener,
                  Response.ErrorListener errorListener, String catId, String postId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.catId = catId;
        this.postId = postId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "fields");
        params.put("cat_id", catId);
        params.put("city_id", activity.settings.getCityId());
        params.put("id", postId);
        return params;
    }
}
