/*
 * Fills the upgrade screen from the server's reply about a post: payment state, prices and which
 * plan cards are visible. Parsing runs in three stages. In the first, required fields are read,
 * and a failure shows the error view with a retry listener and stops. In the second, prices are
 * read, and a failure is only logged, so the visibility already set stays. In the third, the title
 * is read and failures are ignored. Activity fields set early, such as categoryPrice and isPaid,
 * drive the later stages.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeResponseListener implements Response.Listener<String> {
    final UpgradeActivity activity;

    UpgradeResponseListener(UpgradeActivity upgradeActivity) {
        activity = upgradeActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            activity.postStatus = obj.get("post_status").toString();
            // post_cat and setted_cat are read only when cat_price is neither empty nor 0, so they
            // may be absent otherwise.
            activity.categoryPrice = obj.get("cat_price").toString();
            if (!activity.categoryPrice.equalsIgnoreCase("")) {
                if (!activity.categoryPrice.equalsIgnoreCase("0")) {
                    activity.postCategory = obj.get("post_cat").toString();
                    activity.selectedCategory = obj.get("setted_cat").toString();
                }
            }
            activity.isPaid = obj.get("is_paid").toString();
            // Plan 1 follows the category price. It is hidden when that price is empty or 0. When
            // is_paid is yes, plans 2 to 4 replace it. Otherwise it is the only plan shown and is
            // selected through callOnClick.
            if (activity.categoryPrice.equalsIgnoreCase("") || activity.categoryPrice.equalsIgnoreCase("0")) {
                activity.plan1Card.setVisibility(View.GONE);
            } else if (activity.isPaid.equalsIgnoreCase("yes")) {
                activity.plan1Card.setVisibility(View.GONE);
                activity.plan3Card.setVisibility(View.VISIBLE);
                activity.plan2Card.setVisibility(View.VISIBLE);
                activity.plan4Card.setVisibility(View.VISIBLE);
            } else {
                activity.plan3Card.setVisibility(View.GONE);
                activity.plan2Card.setVisibility(View.GONE);
                activity.plan4Card.setVisibility(View.GONE);
                activity.plan1Card.setVisibility(View.VISIBLE);
                activity.plan1Card.callOnClick();
            }
            // getString throws when featured is missing, so it is required like the fields above;
            // true hides plans 3 and 4 whatever the branch above chose.
            activity.featured = obj.getString("featured");
            if (activity.featured.equalsIgnoreCase("true")) {
                activity.plan3Card.setVisibility(View.GONE);
                activity.plan4Card.setVisibility(View.GONE);
            }
            // initBazaar runs only when the market setting matches and the given package is
            // installed; otherwise it is skipped silently.
            if (activity.settings.getMarket().equalsIgnoreCase("bazaar")) {
                if (activity.isPackageInstalled("com.farsitel.bazaar", activity.getPackageManager()))
                    activity.initBazaar();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showErrorView(new UpgradeRetryListener(this));
            // Returning here keeps the later stages, which read obj, from running when parsing
            // never completed.
            return;
        }
        try {
            // Counts the plans with no price among ladder, featured and category; a count of 3
            // means nothing can be bought.
            int unavailablePlans = 0;
            if (obj.get("ladder_price").toString().equalsIgnoreCase("")
                    || obj.get("ladder_price").toString().equalsIgnoreCase("0")) {
                activity.plan2Card.setVisibility(View.GONE);
                unavailablePlans = 1;
            } else {
                // parseInt throws on a non-numeric price and ends this stage early; the catch only
                // logs, so the remaining texts and the no-payment view keep their previous state.
                activity.ladderPrice = Integer.parseInt(obj.get("ladder_price").toString());
                activity.ladderPriceText.setText(obj.get("ladder_price").toString() + " " + activity.settings.getCurrency());
            }
            if (obj.get("featured_price").toString().equalsIgnoreCase("") ||
                    obj.get("featured_price").toString().equalsIgnoreCase("0")) {
                activity.plan3Card.setVisibility(View.GONE);
                unavailablePlans++;
            } else {
                activity.featuredPrice = Integer.parseInt(obj.get("featured_price").toString());
                activity.featuredPriceText.setText(obj.get("featured_price").toString() + " " + activity.settings.getCurrency());
            }
            // The total is shown only when both ladder and featured prices are set; for example
            // 5000 and 3000 give 8000 followed by the currency.
            if (unavailablePlans == 0) {
                int payment = activity.ladderPrice + activity.featuredPrice;
                activity.totalPriceText.setText(payment + " " + activity.settings.getCurrency());
            }
            if (activity.categoryPrice.equalsIgnoreCase("") || activity.categoryPrice.equalsIgnoreCase("0")) {
                unavailablePlans++;
            } else {
                activity.categoryPriceText.setText(activity.categoryPrice + " " + activity.settings.getCurrency());
            }
            // For example, ladder 0, an empty featured price and category 0 give a count of 3 and
            // show the no-payment view.
            if (unavailablePlans == 3) {
                activity.findViewById(R.id.outside_no_payment_available).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.outside_no_payment_available).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // title is optional; when it is missing, postTitle keeps its earlier value.
            activity.postTitle = obj.get("title").toString();
            return;
        } catch (Exception e) {
            return;
        }
    }

}
