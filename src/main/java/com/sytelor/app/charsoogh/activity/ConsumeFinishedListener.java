/*
 * Receives the billing helper's result once a purchase started by UpgradePurchaseListener has been
 * consumed. On success it maps the SKU to one of the three upgrade kinds. It reports that kind
 * through submitUpgrade, passing "yes" in that kind's argument position and null in the other two.
 * On failure it shows a toast and an error dialog whose callback is built from this listener.
 */
package com.sytelor.app.charsoogh.activity;

import android.util.Log;
import android.widget.Toast;

import app.billing.BillingHelper;
import app.billing.BillingResult;
import app.billing.Purchase;

import ir.divarejahan.app.android.R;

class ConsumeFinishedListener implements BillingHelper.ConsumeFinishedListener {
    final UpgradeActivity upgradeActivity;

    ConsumeFinishedListener(UpgradeActivity activity) {
        upgradeActivity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("classifieds", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        upgradeActivity.hideStatusViews();
        // A null helper means billing was torn down in the meantime, so the result is dropped
        // after the status views are hidden.
        if (upgradeActivity.billingHelper == null)
            return;

        if (result.isSuccess()) {
            // report the consumed product to the server
            if (purchase.getSku().equalsIgnoreCase(UpgradeActivity.premiumCategorySku))
                upgradeActivity.submitUpgrade("yes", null, null);
            else if (purchase.getSku().equalsIgnoreCase(UpgradeActivity.premiumSku))
                upgradeActivity.submitUpgrade(null, "yes", null);
            else if (purchase.getSku().equalsIgnoreCase(UpgradeActivity.ladderSku))
                upgradeActivity.submitUpgrade(null, null, "yes");
            // This success toast shows after any successful consumption, even when the SKU matched
            // none of the three.
            Toast.makeText(upgradeActivity, upgradeActivity.getString(R.string.your_payment_successfully_paid), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(upgradeActivity, upgradeActivity.getString(R.string.error_submitting_buy), Toast.LENGTH_SHORT).show();
            upgradeActivity.showErrorDialog(new ConsumeFailedCallback(this));
        }
        Log.d("classifieds", "End consumption flow.");
    }
}
