package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SortFieldsRequest extends StringRequest {

    final SortActivity activity;
    final String categoryId;

    SortFieldsRequest(SortActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String categoryId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "fields");
        params.put("cat_id", categoryId);
        params.put("city_id", activity.settings.getCityId());
        return params;
    }
}
