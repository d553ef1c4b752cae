/*
 * Builds the POST body for the upgrade screen's three actions when Volley sends the request. The
 * user id is read from settings at that moment, and each plan field is added only when it is not
 * null.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The upgrade screen's requests: upgrade_info, upgrade_url and upgrade_paid for one ad. The plan
 * fields go only when set: category, featured, ladder.
 */
class UpgradeRequest extends StringRequest {
    final UpgradeActivity activity;
    final String action, id, category, featured, ladder;

    UpgradeRequest(UpgradeActivity activity, int method, String url, Response.Listener<String> listener,
                   Response.ErrorListener errorListener, String action, String id, String category,
                   String featured, String ladder) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.action = action;
        this.id = id;
        this.category = category;
        this.featured = featured;
        this.ladder = ladder;
    }

    @Override
    protected Map<String, String> getParams() {
        // action, id and user_id always go. An upgrade_info request built with three nulls sends
        // just those three. An upgrade_url request with only a ladder value adds "ladder" and
        // nothing else.
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("id", id);
        params.put("user_id", activity.settings.getUserId());
        if (category != null)
            params.put("category", category);
        if (featured != null)
            params.put("featured", featured);
        if (ladder != null)
            params.put("ladder", ladder);
        return params;
    }
}
