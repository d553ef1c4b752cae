/*
 * On any network failure of the login request, clears the progress views and shows the
 * connection-problem message while the login screen stays open for another try.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

class LoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideStatusViews();

        activity.showMessage(activity.getString(R.string.connection_problem));
    }
}
