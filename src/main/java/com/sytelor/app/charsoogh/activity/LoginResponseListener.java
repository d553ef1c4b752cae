/*
 * Handles the login reply. A "state" of "false" shows the server's message, and any other value
 * counts as success: the user's details are saved in AppPrefs and the app moves on to the main
 * screen.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        try {
            JSONObject jo = new JSONObject(response);
            if(jo.get("state").toString().equalsIgnoreCase("false")){
                activity.showMessage(jo.get("msg").toString());
            }else {
                activity.showMessage(activity.getString(R.string.successfully_logged));
                AppPrefs prefs = AppPrefs.getInstance(activity);
                // The username comes from the text the user typed, while the user id and email
                // come from the reply. If either key is missing, get throws, and the catch shows
                // the connection message after the success message has already appeared and the
                // username is already saved.
                prefs.setUsername(activity.usernameInput.getText().toString());
                prefs.setUserId(jo.get("userId").toString());
                prefs.setEmail(jo.get("email").toString());
                activity.startActivity(new Intent(activity,MainActivity.class));
                activity.finish();
            }
        }catch (Exception ex){
            activity.showMessage(activity.getString(R.string.connection_problem));
        }
    }
}
