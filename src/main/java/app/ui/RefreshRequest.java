package app.ui;

import com.android.volley.Response;

/**
 * Asks the "home" action again for page 1 of the feed in the chosen city: the same request as a later page.
 */
class RefreshRequest extends PageRequest {

    RefreshRequest(HomeFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
        super(fragment, method, url, listener, errorListener, page);
    }
}
