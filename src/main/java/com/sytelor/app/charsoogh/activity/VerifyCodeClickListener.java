package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class VerifyCodeClickListener implements View.OnClickListener {
    final VerifySms activity;

    VerifyCodeClickListener(VerifySms verifySms) {
        activity = verifySms;
    }

    @Override
    public void onClick(View view) {
        // If code was correct, register user, otherwise warn user.
        if (activity.codeEditText.getText().toString().equalsIgnoreCase(activity.code)) {
            activity.registerNumber(activity.number);
        } else {
            Toast.makeText(activity, activity.getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();
        }
    }
}
