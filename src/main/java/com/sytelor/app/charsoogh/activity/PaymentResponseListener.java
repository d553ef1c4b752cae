/*
 * Volley success handler for reporting a paid upgrade to the server. Each non-null flag marks an
 * upgrade that was paid, and adds a PaymentHistory entry with the post id, the activity's price
 * for that upgrade and a description. A "true" status shows the result message through
 * showPaymentResult. Any other status opens an error dialog with PaymentFailedCallback. A parse
 * error or any other exception opens one with PaymentErrorCallback.
 */
package com.sytelor.app.charsoogh.activity;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class PaymentResponseListener implements Response.Listener<String> {
    final UpgradeActivity upgradeActivity;
    final String premiumCategoryFlag;
    final String premiumFlag;
    final String ladderFlag;
    PaymentResponseListener(UpgradeActivity activity, String premiumCategory, String premium, String ladder) {
        upgradeActivity = activity;
        premiumCategoryFlag = premiumCategory;
        premiumFlag = premium;
        ladderFlag = ladder;
    }

    @Override
    public void onResponse(String response) {
        upgradeActivity.hideStatusViews();
        try {
            com.sytelor.app.charsoogh.utils.PaymentHistory helper = new com.sytelor.app.charsoogh.utils.PaymentHistory(upgradeActivity);
            JSONObject jsonObj = new JSONObject(response);
            // Compared as text, so both a JSON boolean true and the string "true" pass.
            if (jsonObj.get("status").toString().equals("true")) {
                // msg stays empty when all flags are null. When several flags are set, the last
                // one checked wins the message (ladder, then premium, then category), but each set
                // flag still adds its own history entry.
                String msg = "";

                if (premiumCategoryFlag != null) {
                    msg = upgradeActivity.getString(R.string.your_payment_successfully_done);
                    helper.add(upgradeActivity.postId, upgradeActivity.categoryPrice, upgradeActivity.getString(R.string.payment_for_premium_category));
                }
                if (premiumFlag != null) {
                    msg = upgradeActivity.getString(R.string.payment_for_premium_done);
                    // Appending "" turns the price into a String for helper.add.
                    helper.add(upgradeActivity.postId, upgradeActivity.featuredPrice + "", upgradeActivity.getString(R.string.payment_for_premium));
                }

                if (ladderFlag != null) {
                    msg = upgradeActivity.getString(R.string.ladder_done);
                    helper.add(upgradeActivity.postId, upgradeActivity.ladderPrice + "", upgradeActivity.getString(R.string.payment_for_ladder));
                }

                upgradeActivity.showPaymentResult(msg);
            } else {
                upgradeActivity.showErrorDialog(new PaymentFailedCallback(this));
            }
        } catch (Exception ex) {
            upgradeActivity.showErrorDialog(new PaymentErrorCallback(this));
        }
    }
}
