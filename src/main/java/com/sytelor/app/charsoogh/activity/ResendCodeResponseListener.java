/*
 * Reports the result of a resend-code request as a toast: a new-code notice when state is true,
 * the server's msg otherwise.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class ResendCodeResponseListener implements Response.Listener<String> {
    final VerifySms sms;

    ResendCodeResponseListener(VerifySms verifySms) {
        sms = verifySms;
    }

    @Override
    public void onResponse(String response) {
        // Hide loading.
        sms.hideStatusViews();
        // If code was sent, tell user new code has been sent, otherwise show the error message.
        try {
            JSONObject jobj = new JSONObject(response);
            // If state is not true and msg is missing, get throws and the generic connection
            // problem toast is shown instead; the same catch covers replies that are not JSON.
            if (jobj.get("state").toString().equalsIgnoreCase("true"))
                Toast.makeText(sms, sms.getString(R.string.new_code_sent), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(sms, "" + jobj.get("msg").toString(), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(sms, sms.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
        }

    }
}
