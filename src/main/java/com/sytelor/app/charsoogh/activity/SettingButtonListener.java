/*
 * Handles taps on the bottom bar's setting icon: it marks that icon selected through
 * MainActivity.selectTabIcon, then shows a new ProfileFragment under the tag "SETTING".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import app.ui.ProfileFragment;

import ir.divarejahan.app.android.R;

/**
 * Opens the setting screen when the setting icon is clicked.
 */
class SettingButtonListener implements View.OnClickListener {
    final MainActivity activity;

    SettingButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView settingIcon = (ImageView) activity.bottomBar.findViewById(R.id.setting_iv);
        activity.selectTabIcon(settingIcon);
        activity.showFragment(new ProfileFragment(), "SETTING");
    }
}
