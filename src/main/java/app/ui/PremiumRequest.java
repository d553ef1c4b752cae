package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the "premium" action for one page of featured ads in the chosen city.
 */
class PremiumRequest extends StringRequest {

    final PremiumFragment fragment;
    final int page;

    PremiumRequest(PremiumFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "premium");
        params.put("page", String.valueOf(page));
        params.put("city_id", fragment.prefs.getCityId());
        return params;
    }
}
