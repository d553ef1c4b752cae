/*
 * Handles a failed upgrade_info load by giving itself to the error view as the retry action; its
 * run simply calls loadUpgradeInfo again.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed info load shows the retry view; retrying loads it again.
 */
class UpgradeErrorListener implements Response.ErrorListener, Runnable {
    final UpgradeActivity activity;

    UpgradeErrorListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.loadUpgradeInfo();
    }
}
