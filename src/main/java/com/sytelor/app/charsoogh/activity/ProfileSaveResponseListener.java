package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class ProfileSaveResponseListener implements c.b.b.r.b_2<String> {
    final ProfileActivity activity;

    ProfileSaveResponseListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void a(String response) {
        activity.hideStatusViews();
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (json.get("status").toString().equalsIgnoreCase("true")) {
                activity.settings.setEmail(activity.emailEditText.getText().toString());
                Toast.makeText(activity, activity.getString(R.string.your_data_saved_correctly), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else
                activity.showRetry(new ProfileSaveFailedRetryListener(this));
        } catch (Exception e) {
            activity.showRetry(new ProfileSaveParseRetryListener(this));
        }

    }
}
