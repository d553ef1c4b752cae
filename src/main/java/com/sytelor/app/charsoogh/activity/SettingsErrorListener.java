/*
 * Handles a failed settings request on the splash screen by retrying. A 301 switches the stored
 * protocol to https and requests again. Other failures retry while retryCount is below 2; after
 * that, a toast and an error view with SplashRetryListener appear.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

class SettingsErrorListener implements Response.ErrorListener{

    final SplashActivity activity;

    SettingsErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error){
        // on a 301 redirect switch the base address to https and try again
        try {
            // networkResponse is null for errors without an HTTP reply, such as a timeout. The
            // resulting exception is swallowed, and the error falls through as an ordinary
            // failure.
            if (error.networkResponse.statusCode == 301){
                activity.settings.setProtocol("https://");
                activity.requestData();
                return;
            }
        }catch (Exception e){}

        // retryCount is read here but not changed. At 0 or 1 the request repeats; at 2 or more the
        // error view is shown.
        if (activity.retryCount < 2)
            activity.requestData();
        else {
            Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            activity.showErrorView(new SplashRetryListener(this));
        }
    }
}
