/*
 * Bottom-bar handler that highlights the settings icon and shows a new ProfileFragment under the
 * tag "SETTING".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import app.ui.ProfileFragment;

import ir.divarejahan.app.android.R;

class SettingTabClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    SettingTabClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView settingImg = (ImageView) mainActivity.bottomBar.findViewById(R.id.setting_iv);
        mainActivity.selectTabIcon(settingImg);
        // A fresh fragment instance is created on each tap.
        mainActivity.showFragment(new ProfileFragment(), "SETTING");
    }
}
