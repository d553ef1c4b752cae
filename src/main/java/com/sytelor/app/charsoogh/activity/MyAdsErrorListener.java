package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed my-ads request shows the error view; its retry asks again.
 */
class MyAdsErrorListener implements Response.ErrorListener, Runnable {
    final MyAdsActivity activity;

    MyAdsErrorListener(MyAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.loadAds();
    }
}
