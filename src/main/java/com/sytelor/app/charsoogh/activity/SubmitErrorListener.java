/*
 * On a network failure of a submit or edit, hides the loading and status views and shows a short
 * connection toast. The form fields are not touched, so the user can send again.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

/**
 * A failed submit keeps the form as it is and says so.
 */
class SubmitErrorListener implements Response.ErrorListener {
    final BaseToolbarActivity activity;

    SubmitErrorListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideStatusViews();
        Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
    }
}
