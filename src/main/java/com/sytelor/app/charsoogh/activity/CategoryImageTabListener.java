/*
 * Bottom-bar handler for the category tab. It marks the category icon as selected through
 * MainActivity.selectTabIcon and shows a CategoryFragment under the tag "CAT".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import ir.divarejahan.app.android.R;

import app.ui.CategoryFragment;

class CategoryImageTabListener implements View.OnClickListener{

    final MainActivity activity;

    CategoryImageTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = (ImageView) activity.bottomBar.findViewById(R.id.cat_iv);
        activity.selectTabIcon(imageView);
        // A new fragment instance is created on every click, including repeated taps on the same
        // tab.
        activity.showFragment(new CategoryFragment(), "CAT");
    }
}
