/*
 * When the payment page request fails, hides the loading view and shows a short connection-problem
 * toast. The screen and chosen plan stay as they are, so paying can be tried again.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

/**
 * A failed payment page request says so, as OpenUrlResponseListener does for a refused one.
 */
class UpgradeUrlErrorListener implements Response.ErrorListener {
    final UpgradeActivity activity;

    UpgradeUrlErrorListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideStatusViews();
        Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
    }
}
