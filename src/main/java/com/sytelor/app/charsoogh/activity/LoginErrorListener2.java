package com.sytelor.app.charsoogh.activity;

import ir.divarejahan.app.android.R;

class LoginErrorListener2 implements c.b.b.r.a_2{

    final LoginActivity activity;

    LoginErrorListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.b.w error){
        // Every failure, whatever its cause, gets the same generic connection message.
        activity.hideLoading();
        activity.showMessage(activity.getString(R.string.connection_problem));
    }
}
