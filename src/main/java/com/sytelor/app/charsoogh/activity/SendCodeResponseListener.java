package com.sytelor.app.charsoogh.activity;

import android.content.Intent;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

/**
 * Once the code is sent, VerifySms sends what the user types for the server to check; "exist" tells whether the number is already known.
 */
class SendCodeResponseListener implements Response.Listener<String> {
    final LoginActivity activity;

    SendCodeResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.get("state").toString().equalsIgnoreCase("true")) {
                Intent intent = new Intent(activity, VerifySms.class);
                intent.putExtra("number", activity.phoneEditText.getText().toString());
                intent.putExtra("exist", jo.get("exist").toString());
                activity.startActivity(intent);
            } else {
                activity.showMessage(jo.get("msg").toString());
            }
        } catch (Exception ex) {
            activity.showMessage(activity.getString(R.string.connection_problem));
        }
    }
}
