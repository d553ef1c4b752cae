/*
 * Selects plan 3 on UpgradeActivity. It records 3 in selectedPlan for SubmitClickListener, paints
 * plan 3's card and header in the selected light and dark greens, and whitens the other three. It
 * then notifies the activity through onPlanSelected.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.view.View;

import ir.divarejahan.app.android.R;

class UpgradeTier3Listener implements View.OnClickListener {
    final UpgradeActivity activity;

    UpgradeTier3Listener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With billing, plan 3 buys premiumSku; without it, requestUpgrade gets "true" only as its
        // third argument.
        activity.selectedPlan = 3;
        activity.plan1Card.setCardBackgroundColor(Color.parseColor("#ffffff"));
        activity.plan2Card.setCardBackgroundColor(Color.parseColor("#ffffff"));
        activity.plan3Card.setCardBackgroundColor(
                activity.getResources().getColor(R.color.selected_green_light));
        activity.plan4Card.setCardBackgroundColor(Color.parseColor("#ffffff"));
        activity.plan1Header.setCardBackgroundColor(Color.parseColor("#ffffff"));
        activity.plan2Header.setCardBackgroundColor(Color.parseColor("#ffffff"));
        activity.plan3Header.setCardBackgroundColor(
                activity.getResources().getColor(R.color.selected_green_dark));
        activity.plan4Header.setCardBackgroundColor(Color.parseColor("#ffffff"));
        // Called after the state change, so onPlanSelected reads the updated plan.
        activity.onPlanSelected();
    }
}
