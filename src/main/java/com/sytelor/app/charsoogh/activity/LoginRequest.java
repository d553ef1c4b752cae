/*
 * Volley string request for the login call. Its form body is built from the activity's username
 * and password fields each time Volley asks for parameters.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginActivity activity;

    LoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // The text is read when Volley builds the body, not when the request is constructed, so
        // the request carries whatever is typed at send time.
        Map<String, String> params = new HashMap<>();
        params.put("action", "login");
        params.put("username", activity.usernameInput.getText().toString());
        params.put("password", activity.passwordInput.getText().toString());
        return params;
    }
}
