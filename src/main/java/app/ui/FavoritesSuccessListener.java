package app.ui;

import android.view.View;

import com.android.volley.Response;

import app.adapter.AdListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the favourite ads, or shows the empty view when there are none.
 */
class FavoritesSuccessListener implements Response.Listener<String> {

    final FavoriteFragment fragment;

    FavoritesSuccessListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.hideStatus();
        try {
            JSONArray items = new JSONArray(response);
            fragment.recyclerView.setAdapter(new AdListAdapter(fragment.getActivity(), items));
            fragment.emptyView.setVisibility(items.length() == 0 ? View.VISIBLE : View.GONE);
            fragment.recyclerView.setVisibility(items.length() == 0 ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            fragment.showRetry(new FavoritesErrorListener(fragment));
        }
    }
}
