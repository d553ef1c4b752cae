/*
 * Handles the server reply to a URL request made from the upgrade screen. It first hides the
 * activity's status views, then parses the reply as JSON. When "state" reads true in any letter
 * case, it opens the "url" value in the device's default browser. A false state or a JSON error
 * shows a connection-problem toast instead.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class OpenUrlResponseListener implements Response.Listener<String> {
    final UpgradeActivity activity;

    OpenUrlResponseListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        try {
            JSONObject jsonObj = new JSONObject(response);
            // get throws JSONException when "state" or "url" is absent, and that exception lands
            // in the catch below.
            if (jsonObj.get("state").toString().equalsIgnoreCase("true")) {
                // open the returned url in the default browser
                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
                ResolveInfo resolveInfo =
                        activity.getPackageManager().resolveActivity(browserIntent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

                Intent urlIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObj.get("url").toString()));

                // Setting the component explicitly sends the real URL straight to that browser
                // activity, rather than leaving the choice of handler to the system.
                urlIntent.setComponent(new ComponentName(packageName,
                        resolveInfo.activityInfo.name));
                activity.startActivity(urlIntent);
            } else {
                Toast.makeText(activity, activity.getString(R.string.connection_problem),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.connection_problem),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
