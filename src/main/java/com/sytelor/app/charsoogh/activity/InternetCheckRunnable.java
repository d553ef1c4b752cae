/*
 * Checks connectivity for the splash screen. With a connected active network it asks the activity
 * to request its license. Otherwise it shows a toast and hands itself back to the activity to run
 * later, so it repeats until a connection appears.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class InternetCheckRunnable implements Runnable {
    final SplashActivity activity;

    InternetCheckRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        // Check internet connection, if connected continue, otherwise warn user and check again later.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come before isConnected.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            activity.requestLicense();
        } else {
            Toast.makeText(activity, activity.getString(R.string.internet_not_connected), Toast.LENGTH_LONG).show();
            activity.retryAfterDelay(this);
        }
    }
}
