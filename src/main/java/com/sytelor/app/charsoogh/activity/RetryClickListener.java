package com.sytelor.app.charsoogh.activity;

import android.view.View;

/**
 * Retry card of the status views: back to loading, then the retry runs.
 */
class RetryClickListener implements View.OnClickListener {
    final BaseToolbarActivity host;
    final Runnable retryFunction;

    RetryClickListener(BaseToolbarActivity host, Runnable retryFunction) {
        this.host = host;
        this.retryFunction = retryFunction;
    }

    @Override
    public void onClick(View view) {
        host.showLoading();
        retryFunction.run();
    }
}
