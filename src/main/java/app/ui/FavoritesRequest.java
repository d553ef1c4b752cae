package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the "favorites" action for the ads bookmarked on this device.
 */
class FavoritesRequest extends StringRequest {

    final FavoriteFragment fragment;

    FavoritesRequest(FavoriteFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "favorites");
        params.put("user_id", fragment.prefs.getUserId());
        try {
            params.put("ids", fragment.prefs.getBookmarks().toString());
        } catch (Exception e) {
        }
        return params;
    }
}
