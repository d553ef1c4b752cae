/*
 * Bottom-bar handler that highlights the bookmark_iv icon and shows a new PremiumFragment under
 * the tag "PREMIUM".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import app.ui.PremiumFragment;

import ir.divarejahan.app.android.R;

class PremiumTabClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    PremiumTabClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView bookmarkImg = (ImageView) mainActivity.bottomBar.findViewById(R.id.bookmark_iv);
        mainActivity.selectTabIcon(bookmarkImg);
        // A fresh fragment instance is created on each tap.
        mainActivity.showFragment(new PremiumFragment(), "PREMIUM");
    }
}
