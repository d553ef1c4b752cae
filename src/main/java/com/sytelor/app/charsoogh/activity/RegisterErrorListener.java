package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed registration shows the retry view; retrying registers the same number again.
 */
class RegisterErrorListener implements Response.ErrorListener, Runnable {
    final VerifySms sms;
    final String number;

    RegisterErrorListener(VerifySms verifySms, String userNumber) {
        sms = verifySms;
        number = userNumber;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sms.showErrorView(this);
    }

    @Override
    public void run() {
        sms.registerNumber(number);
    }
}
