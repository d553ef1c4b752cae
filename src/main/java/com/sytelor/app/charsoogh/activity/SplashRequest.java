/*
 * Builds the splash screen's POST bodies. Volley calls getParams when it sends the request, so the
 * language and city are read from the settings at that moment, not when the request object is
 * made.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The splash screen's requests: "license", "settings" (with the language) and "home" (page 1 of
 * the chosen city).
 */
class SplashRequest extends StringRequest {

    final SplashActivity activity;
    final String action;

    SplashRequest(SplashActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String action) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.action = action;
    }

    @Override
    protected Map<String, String> getParams() {
        // Every action sends its own name. "license" sends nothing else, "settings" adds "lang",
        // and "home" adds page "1" with the chosen city, e.g. action=home, page=1, city_id=-1 for
        // all cities.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        if (action.equals("settings")) {
            params.put("lang", activity.settings.getLanguage());
        } else if (action.equals("home")) {
            params.put("page", "1");
            params.put("city_id", activity.settings.getCityId());
        }
        return params;
    }
}
