package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of search results: the term, the city and every filter of the activity.
 */
class SearchRequest extends StringRequest {

    final SearchActivity activity;
    final int page;

    SearchRequest(SearchActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        for (String key : activity.filters.keySet()) {
            params.put(key, String.valueOf(activity.filters.get(key)));
        }
        params.put("action", "search");
        params.put("term", activity.term);
        params.put("page", page + "");
        params.put("city_id", activity.settings.getCityId());
        return params;
    }
}
