/*
 * Handles a tap on the resend text once the countdown has reached zero. It resets the countdown to
 * 60, greys out and disables the text, asks the server for a new code, and restarts the countdown
 * by posting the callback one second later.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.view.View;

import ir.divarejahan.app.android.R;

class ResendClickListener implements View.OnClickListener {
    final ResendCountdownTask countdownTask;
    final Runnable callback;

    ResendClickListener(ResendCountdownTask resendCountdownTask, Runnable task) {
        countdownTask = resendCountdownTask;
        callback = task;
    }

    @Override
    public void onClick(View view) {
        // Set initial resend code layout.
        countdownTask.sms.resendCountdown = 60;
        // The template's xx placeholder is replaced with the seconds left, here 60.
        countdownTask.sms.sendAgainText.setText(countdownTask.sms.getString(R.string.resend_code_template).replace("xx", "" + countdownTask.sms.resendCountdown));
        countdownTask.sms.sendAgainText.setTextColor(Color.DKGRAY);
        countdownTask.sms.sendAgainText.setClickable(false);
        countdownTask.sms.sendAgainText.setEnabled(false);
        // Send code again and restart countdown.
        countdownTask.sms.sendCode();
        // The callback is the ResendCountdownTask itself, so the same task on the same handler
        // resumes ticking down from 60.
        countdownTask.handler.postDelayed(callback, 1000);
    }
}
