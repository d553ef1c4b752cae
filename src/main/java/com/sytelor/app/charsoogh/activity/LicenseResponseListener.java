/*
 * Handles the license check reply on the splash screen, and the status field chooses one of three
 * outcomes. True stores the protocol from the ssl field and continues the launch. False shows a
 * non-cancelable no-license dialog. Any other status, like unparseable JSON, requests the license
 * again, or shows a toast and schedules a delayed retry task when the activity's retryCount equals
 * 3.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class LicenseResponseListener implements Response.Listener<String> {
    final SplashActivity activity;

    LicenseResponseListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onResponse(String response) {
        // If server indicates to continue, parse response and move on, otherwise create retry mechanism.
        try {
            JSONObject json = new JSONObject(response);
            if (!json.get("status").toString().equalsIgnoreCase("true")) {
                // Anything other than true or false, such as an empty value, is treated as a
                // passing problem rather than a denial.
                if (!json.get("status").toString().equalsIgnoreCase("false")) {
                    // The retry is delayed only at exactly 3; at any other count requestLicense is
                    // called again at once.
                    if (activity.retryCount == 3) {
                        Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
                        activity.retryAfterDelay(new LicenseStatusRetryTask(LicenseResponseListener.this));
                    } else
                        activity.requestLicense();
                } else {
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_no_license);
                    CardView yes = (CardView) dialog.findViewById(R.id.yes);
                    yes.setCardBackgroundColor(Color.parseColor("#" + activity.settings.getPrimaryColor()));
                    yes.setOnClickListener(new NoLicenseClickListener(LicenseResponseListener.this));
                    // Non-cancelable, so the dialog can only be left through the yes card's
                    // listener.
                    dialog.setCancelable(false);
                    // Exceptions from setting up or showing the dialog are swallowed, and the
                    // splash then stays as it was with no dialog.
                    try {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        dialog.show();
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    // A missing ssl field leaves the stored protocol unchanged, because the
                    // exception is ignored before continueLaunch runs.
                    if (json.get("ssl").toString().equalsIgnoreCase("true"))
                        activity.settings.setProtocol("https://");
                    else
                        activity.settings.setProtocol("http://");
                } catch (Exception e) {
                }
                activity.continueLaunch();
            }
        } catch (JSONException e) {
            // A missing status field also ends up here, since get throws JSONException, and is
            // retried like bad JSON.
            e.printStackTrace();
            if (activity.retryCount == 3) {
                Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
                activity.retryAfterDelay(new LicenseParseRetryTask(LicenseResponseListener.this));
            } else
                activity.requestLicense();
        }
    }
}
