package com.sytelor.app.charsoogh.activity;

import android.view.View;

/**
 * LoginActivity stays under VerifySms, so finishing goes back to its phone form.
 */
class ChangeNumberClickListener implements View.OnClickListener {
    final VerifySms sms;

    ChangeNumberClickListener(VerifySms verifySms) {
        sms = verifySms;
    }

    @Override
    public void onClick(View view) {
        sms.finish();
    }
}
