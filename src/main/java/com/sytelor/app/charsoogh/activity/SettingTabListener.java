/*
 * Profile tab handler for the bottom bar. It selects the setting_iv icon through
 * MainActivity.selectTabIcon and shows a new ProfileFragment under the tag "SETTING".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import ir.divarejahan.app.android.R;

import app.ui.ProfileFragment;

class SettingTabListener implements View.OnClickListener{

    final MainActivity activity;

    SettingTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = (ImageView) activity.bottomBar.findViewById(R.id.setting_iv);
        activity.selectTabIcon(imageView);
        activity.showFragment(new ProfileFragment(), "SETTING");
    }
}
