package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load shows the retry view; the retry loads the favourites again.
 */
class FavoritesErrorListener implements Response.ErrorListener, Runnable {

    final FavoriteFragment fragment;

    FavoritesErrorListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showRetry(this);
    }

    @Override
    public void run() {
        fragment.fetchFavorites();
    }
}
