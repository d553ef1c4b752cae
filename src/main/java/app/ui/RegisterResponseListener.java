/*
 * Handles the server's reply to a registration request. The status views are cleared first, on
 * every path. A "state" of "false", in any letter case, shows the server's "msg" text. Any other
 * state saves the entered phone, the returned userId and the entered email to prefs, opens
 * MainActivity and closes the login activity.
 */
package app.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.sytelor.app.charsoogh.activity.MainActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {

    final RegisterFragment fragment;

    RegisterResponseListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response)  {
        this.fragment.loginActivity.hideStatusViews();
        JSONObject result;
        try {
            result = new JSONObject(response);
            // Only the text "false" counts as failure. A missing "state" key throws and falls to
            // the catch.
            if (result.get("state").toString().equalsIgnoreCase("false")) {
                this.fragment.showToast(result.get("msg").toString());
            } else {
                this.fragment.showToast(this.fragment.getString(R.string.registered_successfully));
                AppPrefs prefs = AppPrefs.getInstance(this.fragment.getActivity());
                // The values are saved in order, so if "userId" is missing the phone number is
                // already stored before the exception ends the method.
                prefs.setPhone(this.fragment.phoneField.getText().toString());
                prefs.setUserId(result.get("userId").toString());
                prefs.setEmail(this.fragment.emailField.getText().toString());
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), MainActivity.class));
                // The login activity is finished after MainActivity starts, so Back does not
                // return to the registration form.
                this.fragment.loginActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON or a missing key ends up here, and the user sees the same message as for a
            // network failure.
            this.fragment.showToast(this.fragment.getString(R.string.connection_problem));
        }
    }
}
