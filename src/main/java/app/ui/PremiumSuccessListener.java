package app.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Page 1 builds the list, later pages are appended; an empty later page ends the paging.
 */
class PremiumSuccessListener implements Response.Listener<String> {

    final PremiumFragment fragment;
    final int page;

    PremiumSuccessListener(PremiumFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        fragment.isLoading = false;
        fragment.hideStatus();
        try {
            JSONArray items = new JSONArray(response);
            fragment.page = page;
            if (page == 1) {
                fragment.feedArray = items;
                fragment.setupList();
            } else if (items.length() > 0) {
                fragment.premiumAdapter.addItems(items);
            } else {
                fragment.paginator.unbind();
            }
        } catch (JSONException e) {
            fragment.showRetry(new PremiumErrorListener(fragment, page));
        }
    }
}
