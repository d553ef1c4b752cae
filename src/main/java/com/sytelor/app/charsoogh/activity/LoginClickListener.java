/*
 * Checks the phone number field when the login button is tapped. It either starts sending the
 * verification code, or marks the field with an error and shows a toast.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        // If phone number starts with 0 and is longer than 9 digits, continue, otherwise warn user.
        if (activity.phoneEditText.getText().toString().startsWith("0") && activity.phoneEditText.getText().toString().length() > 9) {
            activity.sendVerificationCode();
        } else {
            activity.phoneEditText.setError(activity.getString(R.string.incorrect_number));
            Toast.makeText(activity, activity.getString(R.string.wrong_number_notice), Toast.LENGTH_SHORT).show();
        }
    }
}
