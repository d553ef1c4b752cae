/*
 * Volley error listener and retry action for the profile save. On failure it passes itself to the
 * activity's error view. When run, it calls saveProfile again, which rereads the email field.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed save shows the retry view; retrying saves again.
 */
class ProfileSaveErrorListener implements Response.ErrorListener, Runnable {
    final ProfileActivity activity;

    ProfileSaveErrorListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorView(this);
    }

    @Override
    public void run() {
        activity.saveProfile();
    }
}
