/*
 * Volley error listener for resending the SMS code. A failure hides the status views and shows a
 * short connection-problem toast, with no retry offered.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

class ResendCodeErrorListener implements Response.ErrorListener {
    final VerifySms sms;

    ResendCodeErrorListener(VerifySms verifySms) {
        sms = verifySms;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sms.hideStatusViews();
        Toast.makeText(sms, sms.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
    }
}
