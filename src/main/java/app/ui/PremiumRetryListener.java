package app.ui;

import android.view.View;

/**
 * Retry card of the premium tab.
 */
class PremiumRetryListener implements View.OnClickListener {

    final PremiumFragment fragment;
    final Runnable retry;

    PremiumRetryListener(PremiumFragment fragment, Runnable retry) {
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
    public void onClick(View v) {
        fragment.hideStatus();
        retry.run();
    }
}
