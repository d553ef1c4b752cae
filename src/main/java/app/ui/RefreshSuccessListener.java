package app.ui;

import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the fresh page 1 as the feed and categories cache and rebuilds the list from it.
 */
class RefreshSuccessListener implements Response.Listener<String> {

    final HomeFragment fragment;

    RefreshSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.isPaging = false;
        try {
            new JSONObject(response).getJSONArray("feed");
            fragment.prefs.setFeedJson(response);
            fragment.prefs.setCategoriesJson(response);
            if (fragment.paginator != null) {
                fragment.paginator.unbind();
            }
            fragment.page = 1;
            fragment.fetchPage(1);
        } catch (JSONException e) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
        }
    }
}
