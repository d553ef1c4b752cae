package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import ir.divarejahan.app.android.R;

class SplashErrorListener implements c.b.b.r.a_2 {
    final SplashActivity activity;

    SplashErrorListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void a(c.b.b.w error) {
        if (activity.retryCount == 3) {
            Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            activity.retryAfterDelay(new SplashErrorRetryTask(this));
        } else
            activity.requestLicense();
    }
}
