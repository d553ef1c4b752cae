/*
 * Opens ActivityRulesAbout for the rules page from the new-advertise screen. It passes a title
 * string and the rules page id from settings as the title and pageId extras.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

import ir.divarejahan.app.android.R;

class RulesClickListener implements View.OnClickListener {
    final ActivityNewAdvertise activity;

    RulesClickListener(ActivityNewAdvertise activityNewAdvertise) {
        activity = activityNewAdvertise;
    }

    @Override
    public void onClick(View v) {
        // Open the rules page.

        Intent intent = new Intent(activity, ActivityRulesAbout.class);
        intent.putExtra("title", activity.getString(R.string.rules_an_regulation_2));
        intent.putExtra("pageId", activity.settings.getRulesPageId());
        activity.startActivity(intent);
    }
}
