/*
 * Handles the profile save reply. A true status stores the entered email in settings, shows a
 * toast and closes the activity. A non-true status and a parse failure both show the error view,
 * each with its own retry listener that receives this listener.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class ProfileSaveResponseListener implements Response.Listener<String> {
    final ProfileActivity activity;

    ProfileSaveResponseListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (json.get("status").toString().equalsIgnoreCase("true")) {
                // The email is read from the field when the reply arrives, so any edit made while
                // the request was running is what gets stored.
                activity.settings.setEmail(activity.emailEditText.getText().toString());
                Toast.makeText(activity, activity.getString(R.string.your_data_saved_correctly), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else
                activity.showErrorView(new ProfileSaveFailedRetryListener(this));
        } catch (Exception e) {
            activity.showErrorView(new ProfileSaveParseRetryListener(this));
        }

    }
}
