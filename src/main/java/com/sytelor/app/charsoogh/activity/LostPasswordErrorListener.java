/*
 * Volley error callback for the lost-password request on LoginActivity. Whatever the error, it
 * clears the loading views and shows the connection-problem message.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

class LostPasswordErrorListener implements Response.ErrorListener{

    final LoginActivity activity;

    LostPasswordErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error){
        activity.hideStatusViews();
        activity.showMessage(activity.getString(R.string.connection_problem));
    }
}
