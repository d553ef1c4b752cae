/*
 * Handles the server reply to submitting a new ad. A "state" of "true" either shows a success
 * dialog or, when the user asked to upgrade after submitting, opens UpgradeActivity for the new
 * post and closes this screen. Any other state, or a reply that can't be parsed, shows a failure
 * toast.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class NewAdSubmitResponseListener implements Response.Listener<String> {

    final ActivityNewAdvertise activity;

    NewAdSubmitResponseListener(ActivityNewAdvertise activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();

        try {
            JSONObject jo = new JSONObject(response);
            // Only "true", ignoring case, counts as success; a missing "state" key throws and ends
            // in the failure toast.
            if(jo.get("state").toString().equalsIgnoreCase("true")){
                if(!activity.upgradeAfterSubmit){
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_normal);

                    TextView title = dialog.findViewById(R.id.title_tv);
                    title.setText(activity.getString(R.string.submitted_successfullyy_));
                    // The stored primary colour gets a "#" prefix before parsing, so for example
                    // "3F51B5" becomes "#3F51B5".
                    title.setTextColor(Color.parseColor("#"+activity.settings.getPrimaryColor()));
                    TextView msg = dialog.findViewById(R.id.desc_tv);
                    msg.setText(activity.getString(R.string.your_ad_submitted_successfullyyy));
                    dialog.findViewById(R.id.yes).setOnClickListener(new SubmittedDialogClickListener(this,dialog));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog can't be closed with Back or an outside tap, so its button
                    // listener is the only way to dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();

                }else {
                    Intent intent = new Intent(activity, UpgradeActivity.class);
                    // If the reply has no "postId", get throws and the failure toast appears even
                    // though the state was "true".
                    intent.putExtra("postId",jo.get("postId").toString());
                    intent.putExtra("is_new",true);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }else {
                Toast.makeText(activity, activity.getString(R.string.submit_failed__), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.submit_failed__), Toast.LENGTH_SHORT).show();
        }
    }
}
