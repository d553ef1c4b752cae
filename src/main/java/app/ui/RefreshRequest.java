package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the "home" action again for page 1 of the feed in the chosen city.
 */
class RefreshRequest extends StringRequest {

    final HomeFragment fragment;
    final int page;

    RefreshRequest(HomeFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "home");
        params.put("page", String.valueOf(page));
        params.put("city_id", fragment.prefs.getCityId());
        return params;
    }
}
