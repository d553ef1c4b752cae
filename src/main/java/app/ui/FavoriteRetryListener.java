package app.ui;

import android.view.View;

/**
 * Retry card of the favourites list; the load shows its own progress.
 */
class FavoriteRetryListener implements View.OnClickListener {

    final FavoriteFragment fragment;
    final Runnable retry;

    FavoriteRetryListener(FavoriteFragment fragment, Runnable retry) {
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
    public void onClick(View v) {
        retry.run();
    }
}
