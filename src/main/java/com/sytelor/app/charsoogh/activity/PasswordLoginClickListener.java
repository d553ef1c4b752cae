/*
 * Click listener that forwards each tap to LoginActivity.login without checking the inputs itself.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;

class PasswordLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
