/*
 * Volley string request that registers a phone number. The number is fixed at construction, while
 * the exist flag and the typed code are read from the verification activity when the body is
 * built.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends StringRequest {
    final VerifySms sms;
    final String number;

    RegisterRequest(VerifySms verifySms, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String userNumber) {
        super(method, url, listener, errorListener);
        sms = verifySms;
        number = userNumber;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "register_number");
        params.put("number", number);
        params.put("exist", sms.exist);
        // The code goes out exactly as typed, without trimming.
        params.put("code", sms.codeEditText.getText().toString());
        return params;
    }
}
