/*
 * Handles the registration reply on the SMS verification screen. When state is true it stores the
 * phone number and the returned userId in settings, opens MainActivity and finishes the
 * verification screen. Otherwise it shows a failure toast, with the server's msg appended when one
 * is present.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
    /**
     * The number that was registered; it is saved to settings only on success.
     */
    final String number;
    final VerifySms sms;

    RegisterResponseListener(VerifySms verifySms, String userNumber) {
        sms = verifySms;
        number = userNumber;
    }

    @Override
    public void onResponse(String response) {
        // Hide loading.
        sms.hideStatusViews();
        try {
            // If state is true, login the user, otherwise check message and display to user.
            JSONObject jobj = new JSONObject(response);
            if (jobj.get("state").toString().equalsIgnoreCase("true")) {
                sms.settings.setPhone(number);
                // userId is required on success; if it is missing, get throws, nothing more is
                // stored, and the user sees the connection problem toast.
                sms.settings.setUserId(jobj.get("userId").toString());
                Intent i = new Intent(sms, MainActivity.class);
                sms.startActivity(i);
                sms.finish();
            } else {
                String cantRegisterMsg = sms.getString(R.string.registeration_failed);
                // isNull is true for both a missing msg and a JSON null msg, so in either case no
                // suffix is added.
                if (!jobj.isNull("msg"))
                    cantRegisterMsg += " : " + jobj.get("msg").toString();
                Toast.makeText(sms, cantRegisterMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(sms, sms.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
        }
    }
}
