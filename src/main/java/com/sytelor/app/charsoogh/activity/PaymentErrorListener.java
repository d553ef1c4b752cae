/*
 * Volley error listener for the payment report. It clears the status views, then opens the
 * activity's error dialog with a callback that resubmits the upgrade using the same flags.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed payment report offers to send it again.
 */
class PaymentErrorListener implements Response.ErrorListener {
    final PaymentResponseListener owner;

    PaymentErrorListener(PaymentResponseListener listener) {
        owner = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.upgradeActivity.hideStatusViews();
        owner.upgradeActivity.showErrorDialog(new PaymentErrorCallback(owner));
    }
}
