/*
 * Submits the verification screen by asking the activity to register its stored number when the
 * submit card is tapped.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;

class VerifyCodeClickListener implements View.OnClickListener {
    final VerifySms activity;

    VerifyCodeClickListener(VerifySms verifySms) {
        activity = verifySms;
    }

    @Override
    public void onClick(View view) {
        // The server checks the entered code; a wrong one comes back as a failed registration.
        activity.registerNumber(activity.number);
    }
}
