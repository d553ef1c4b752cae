package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Asks for the new-ad form again; a failed request shows the error view with this retry.
 */
class RetryListener implements Runnable, Response.ErrorListener {
    final FieldsResponseListener owner;

    RetryListener(FieldsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadForm();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.showErrorView(this);
    }
}
