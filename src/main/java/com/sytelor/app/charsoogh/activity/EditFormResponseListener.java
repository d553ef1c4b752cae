package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the edit form through DistrictsResponseListener, then fills it with the ad's values.
 */
class EditFormResponseListener implements Response.Listener<String> {
    final ActivityEditAdvertise activity;
    final DistrictsResponseListener formListener;

    EditFormResponseListener(ActivityEditAdvertise activity, DistrictsResponseListener formListener) {
        this.activity = activity;
        this.formListener = formListener;
    }

    @Override
    public void onResponse(String response) {
        formListener.onResponse(response);
        try {
            activity.fillForm(new JSONObject(response).getJSONObject("ad"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
