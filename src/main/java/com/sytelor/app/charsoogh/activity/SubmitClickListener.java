/*
 * Starts the upgrade for the plan chosen on UpgradeActivity. When the activity's market matches
 * the one checked below and that market's app is installed, it starts an in-app purchase through
 * the activity's billing helper. That purchase uses one SKU per plan, a payload from the settings
 * and the activity's purchase listener. If billing is not ready it shows a toast instead. In every
 * other case it calls requestUpgrade with the post id and plan-specific arguments.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class SubmitClickListener implements View.OnClickListener {
    final UpgradeActivity activity;

    SubmitClickListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // In-app purchase through Bazaar when it is the selected market and installed
        if (activity.market.equalsIgnoreCase("bazaar") && activity.isPackageInstalled(
                "com.farsitel.bazaar", activity.getPackageManager())) {
            // billingReady is read from the activity and not set here, so a click before it turns
            // true only shows the toast.
            if (activity.billingReady) {
                // The payload is fetched once per click and passed to whichever purchase the plan
                // selects.
                String id = activity.settings.getPurchasePayload(activity);
                // Only plans 1 to 3 map to a SKU, so a selectedPlan of 4 or any other value
                // reaches default and starts no purchase.
                switch (activity.selectedPlan) {
                    case 1:
                        activity.billingHelper.purchase(activity, UpgradeActivity.premiumCategorySku, 12,
                                activity.purchaseListener, id);
                        break;
                    case 2:
                        activity.billingHelper.purchase(activity, UpgradeActivity.ladderSku, 12,
                                activity.purchaseListener, id);
                        break;
                    case 3:
                        activity.billingHelper.purchase(activity, UpgradeActivity.premiumSku, 12,
                                activity.purchaseListener, id);
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.please_register_to_bazar),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Outside Bazaar the upgrade goes to the server: plan 1 sends the category, plan 2
            // the last flag, plan 3 the third, plan 4 both flags.
            switch (activity.selectedPlan) {
                // A selectedPlan outside 1 to 4 matches no case, so no request is sent.
                case 1:
                    activity.requestUpgrade(activity.postId, activity.selectedCategory, null,
                            null);
                    break;
                case 2:
                    activity.requestUpgrade(activity.postId, null,
                            null, "true");
                    break;
                case 3:
                    activity.requestUpgrade(activity.postId, null,
                            "true", null);
                    break;
                case 4:
                    activity.requestUpgrade(activity.postId, null, "true",
                            "true");
                    break;
            }
        }
    }
}
