/*
 * Click listener that passes each tap straight to the login activity's requestLostPassword and
 * adds no logic of its own.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;

class LostPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LostPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestLostPassword();
    }
}
