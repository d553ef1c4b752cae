/*
 * Handles the lost-password reply by opening the "url" it returns in the device's default browser;
 * any failure while parsing or launching shows the connection-problem message.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class LostPasswordResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    LostPasswordResponseListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            activity.hideStatusViews();
            JSONObject jo = new JSONObject(response);
            String url = jo.get("url").toString();

            // A bare https URI is resolved to find the default browser activity, and the reset
            // link is then bound to that exact component, so the page opens in that browser rather
            // than in another app that could claim the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
            ResolveInfo browserInfo = activity.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browse.setComponent(new ComponentName(browserInfo.activityInfo.applicationInfo.packageName, browserInfo.activityInfo.name));

            activity.startActivity(browse);
        }catch (Exception ex){
            activity.showMessage(activity.getString(R.string.connection_problem));
        }
    }
}
