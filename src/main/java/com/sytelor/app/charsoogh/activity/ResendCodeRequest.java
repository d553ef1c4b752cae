/*
 * Volley string request that asks the server to send a verification code. It posts the send-code
 * action and the activity's number.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResendCodeRequest extends StringRequest {
    final VerifySms sms;

    ResendCodeRequest(VerifySms verifySms, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        sms = verifySms;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "send_code");
        // The number is read from VerifySms when the body is built, so it is the one held at send
        // time.
        params.put("number", sms.number);
        return params;
    }
}
