/*
 * Handles network errors on the splash license request the same way as an unexpected reply. At
 * retryCount 3 it shows a toast and schedules a delayed retry task; otherwise it requests the
 * license again at once.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

class SplashErrorListener implements Response.ErrorListener {
    final SplashActivity activity;

    SplashErrorListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.retryCount == 3) {
            Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            activity.retryAfterDelay(new SplashErrorRetryTask(this));
        } else
            activity.requestLicense();
    }
}
