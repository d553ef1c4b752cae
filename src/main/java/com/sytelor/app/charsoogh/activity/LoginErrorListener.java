package com.sytelor.app.charsoogh.activity;

import ir.divarejahan.app.android.R;

/**
 * Any network error during login is shown as a connection problem.
 */
class LoginErrorListener implements c.b.b.r.a_2 {

    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(c.b.b.w error) {
        // Hides loading before showing the message.
        activity.hideLoading();

        activity.showMessage(activity.getString(R.string.connection_problem));
    }
}
