/*
 * Home tab handler for the bottom bar. It marks the home icon as selected through
 * MainActivity.selectTabIcon and shows a new HomeFragment under the tag "HOME", the same steps as
 * HomeTabListener.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import ir.divarejahan.app.android.R;

import app.ui.HomeFragment;

class HomeImageTabListener implements View.OnClickListener{

    final MainActivity activity;

    HomeImageTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = (ImageView) activity.bottomBar.findViewById(R.id.home_image);
        activity.selectTabIcon(imageView);
        activity.showFragment(new HomeFragment(), "HOME");
    }
}
