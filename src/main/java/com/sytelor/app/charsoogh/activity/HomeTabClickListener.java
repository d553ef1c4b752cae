/*
 * Bottom-bar handler that highlights the home icon and shows a new HomeFragment under the tag
 * "HOME".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import app.ui.HomeFragment;

import ir.divarejahan.app.android.R;

class HomeTabClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    HomeTabClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView homeImg = (ImageView) mainActivity.bottomBar.findViewById(R.id.home_image);
        mainActivity.selectTabIcon(homeImg);
        mainActivity.showFragment(new HomeFragment(), "HOME");
    }
}
