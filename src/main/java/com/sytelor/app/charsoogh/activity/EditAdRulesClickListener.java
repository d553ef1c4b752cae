package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

import ir.divarejahan.app.android.R;

class EditAdRulesClickListener implements View.OnClickListener{

    final ActivityEditAdvertise activity;

    EditAdRulesClickListener(ActivityEditAdvertise activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This opens the rules screen with the rules title and the rules page id taken from the
        // settings.
        Intent intent = new Intent(activity, ActivityRulesAbout.class);
        intent.putExtra("title", activity.getString(R.string.rules_and_regulation));
        intent.putExtra("pageId", activity.settings.getRulesPageId());
        activity.startActivity(intent);
    }
}
