/*
 * Checks the profile email field on click and saves the profile when the field is empty or passes
 * ProfileActivity.isValidEmail; otherwise it shows a toast.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class ProfileEmailClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileEmailClickListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty field short-circuits past isValidEmail, so clearing the email is accepted and
        // saved.
        if (activity.emailEditText.getText().toString().length() == 0 || ProfileActivity.isValidEmail(activity.emailEditText.getText().toString()))
            activity.saveProfile();
        else
            Toast.makeText(activity, activity.getString(R.string.please_enter_your_email_correctly), Toast.LENGTH_SHORT).show();
    }
}
