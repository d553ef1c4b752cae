package app.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends a later feed page; an empty page ends the paging.
 */
class PageSuccessListener implements Response.Listener<String> {

    final HomeFragment fragment;

    PageSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.isPaging = false;
        try {
            JSONArray items = new JSONObject(response).getJSONArray("feed");
            if (items.length() > 0) {
                fragment.homeAdapter.addItems(items);
            } else {
                fragment.paginator.unbind();
            }
        } catch (Exception e) {
        }
    }
}
