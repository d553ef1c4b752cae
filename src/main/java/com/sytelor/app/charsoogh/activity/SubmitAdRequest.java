/*
 * Posts an ad form. The caller's field map is copied into the body, and the action, city and user
 * are added from the activity's settings when Volley asks for the parameters.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a new ad ("submit_ad") or the changes to one ("edit_ad").
 */
class SubmitAdRequest extends StringRequest {
    final BaseToolbarActivity activity;
    final String action;
    final Map<String, String> fields;

    SubmitAdRequest(BaseToolbarActivity activity, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String action, Map<String, String> fields) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.action = action;
        this.fields = fields;
    }

    @Override
    protected Map<String, String> getParams() {
        // Copying leaves the caller's map unchanged. The three puts that follow overwrite any form
        // field with the same name, so a field "city_id"="5" is sent as the chosen city instead.
        Map<String, String> params = new HashMap<>(fields);
        params.put("action", action);
        params.put("city_id", activity.settings.getCityId());
        params.put("user_id", activity.settings.getUserId());
        return params;
    }
}
