package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the home answer as both the feed and the categories cache, then opens the main screen.
 */
class FeedResponseListener implements Response.Listener<String> {

    final SplashActivity activity;

    FeedResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            new JSONObject(response).getJSONArray("feed");
            activity.settings.setFeedJson(response);
            activity.settings.setCategoriesJson(response);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } catch (JSONException e) {
            Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            activity.showErrorView(new FeedErrorListener(activity));
        }
    }
}
