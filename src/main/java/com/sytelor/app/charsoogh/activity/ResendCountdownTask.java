/*
 * Counts down the resend delay once a second on the handler and updates the text with the seconds
 * left. At zero it stops reposting, enables the text and attaches a ResendClickListener that
 * restarts this same task.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.os.Handler;

import ir.divarejahan.app.android.R;

class ResendCountdownTask implements Runnable {
    final Handler handler;
    final VerifySms sms;

    ResendCountdownTask(VerifySms verifySms, Handler h) {
        sms = verifySms;
        handler = h;
    }

    @Override
    public void run() {
        // Decrease resend countdown by one second.
        sms.resendCountdown--;
        // If run out of time show resend again button, otherwise update resend message.
        if (sms.resendCountdown == 0) {
            sms.sendAgainText.setText(sms.getString(R.string.click_here_for_resend));
            sms.sendAgainText.setTextColor(Color.BLACK);
            sms.sendAgainText.setClickable(true);
            sms.sendAgainText.setEnabled(true);
            // this is passed twice: the click listener uses it for the shared sms and handler, and
            // as the runnable to repost.
            sms.sendAgainText.setOnClickListener(new ResendClickListener(this, this));
        } else {
            sms.sendAgainText.setText(sms.getString(R.string.resend_code_template).replace("xx", "" + sms.resendCountdown));
            handler.postDelayed(this, 1000);
        }
    }
}
