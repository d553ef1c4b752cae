package com.sytelor.app.charsoogh.activity;

import android.util.Log;

import app.billing.BillingHelper;
import app.billing.BillingResult;

/**
 * In-app purchases are offered only once the billing service is set up.
 */
class BillingSetupListener implements BillingHelper.OnSetupFinishedListener {
    final UpgradeActivity activity;

    BillingSetupListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("classifieds", "Setup finished: " + result);
        activity.billingReady = result.isSuccess();
    }
}
