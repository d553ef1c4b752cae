package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page shows the retry view; the retry asks for the same page again.
 */
class PremiumErrorListener implements Response.ErrorListener, Runnable {

    final PremiumFragment fragment;
    final int page;

    PremiumErrorListener(PremiumFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.isLoading = false;
        fragment.showRetry(this);
    }

    @Override
    public void run() {
        fragment.fetchPage(page);
    }
}
