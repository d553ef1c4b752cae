package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

/**
 * A failed home load shows the retry view; the retry loads it again.
 */
class FeedErrorListener implements Response.ErrorListener, Runnable {

    final SplashActivity activity;

    FeedErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.continueToMain();
    }
}
