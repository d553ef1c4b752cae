/*
 * Volley success handler for saving an ad from ActivityEditAdvertise. It reads "state" from the
 * JSON body. "true", in any letter case, opens a success dialog that cannot be cancelled, with the
 * title in the configured primary color and the yes button handled by
 * SubmittedDialogClickListener. Any other state, or a body without valid JSON or a "state" key,
 * shows the failed-to-submit toast.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseListener implements Response.Listener<String> {
    final ActivityEditAdvertise editActivity;

    SubmitResponseListener(ActivityEditAdvertise activity) {
        editActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        editActivity.hideStatusViews();
        try {
            JSONObject jsonObj = new JSONObject(response);
            String result = jsonObj.get("state").toString();
            if (result.equalsIgnoreCase("true")) {
                final Dialog dialog = new Dialog(editActivity);
                dialog.setContentView(R.layout.dialog_normal);
                TextView title = (TextView) dialog.findViewById(R.id.title_tv);
                title.setText(editActivity.getString(R.string.submitted_successfully));
                // The primary color setting is used without a leading '#', which is added here:
                // "3F51B5" becomes "#3F51B5" for Color.parseColor.
                title.setTextColor(Color.parseColor("#" + editActivity.settings.getPrimaryColor()));
                TextView desc = (TextView) dialog.findViewById(R.id.desc_tv);
                desc.setText(editActivity.getString(R.string.your_adv_successfully_submitted));

                View yesBtn = dialog.findViewById(R.id.yes);
                // The listener gets both this handler (to reach the activity) and the dialog it
                // must close.
                yesBtn.setOnClickListener(new SubmittedDialogClickListener(this, dialog));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Turning off cancelling means only the yes button can close the dialog, so its
                // listener always runs.
                dialog.setCancelable(false);
                dialog.show();

            } else {
                Toast.makeText(editActivity, editActivity.getString(R.string.failed_to_submit), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Toast.makeText(editActivity, editActivity.getString(R.string.failed_to_submit), Toast.LENGTH_SHORT).show();
        }
    }
}
