/*
 * Billing callback run when the purchase flow ends. It drops the result if the helper is gone. On
 * failure, or when isPurchaseValid rejects the purchase, it shows a toast and stops. For one of
 * the three upgrade SKUs it shows loading and starts asynchronous consumption, whose result goes
 * to the activity's consumeFinishedListener, which then reports the upgrade.
 */
package com.sytelor.app.charsoogh.activity;

import android.util.Log;
import android.widget.Toast;

import app.billing.BillingHelper;
import app.billing.BillingResult;
import app.billing.Purchase;

import ir.divarejahan.app.android.R;

class UpgradePurchaseListener implements BillingHelper.PurchaseFinishedListener {
    final UpgradeActivity upgradeActivity;

    UpgradePurchaseListener(UpgradeActivity activity) {
        upgradeActivity = activity;
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("classifieds", "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (upgradeActivity.billingHelper == null) return;

        if (result.isFailure()) {
            Toast.makeText(upgradeActivity, upgradeActivity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            return;
        }
        // A purchase that passes the billing result can still be rejected by the activity's own
        // check, and is then not consumed.
        if (!upgradeActivity.isPurchaseValid(purchase)) {
            Toast.makeText(upgradeActivity, upgradeActivity.getString(R.string.error_submitting_buy), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("classifieds", "Purchase successful.");

        // Only the three upgrade SKUs are consumed, compared exactly; any other SKU ends here with
        // no loading and no message.
        if (purchase.getSku().equals(UpgradeActivity.premiumCategorySku) || purchase.getSku().equals(UpgradeActivity.premiumSku) || purchase.getSku().equals(UpgradeActivity.ladderSku)) {
            upgradeActivity.showLoading();
            upgradeActivity.billingHelper.consumeAsync(purchase, upgradeActivity.consumeFinishedListener);
        }
    }
}
