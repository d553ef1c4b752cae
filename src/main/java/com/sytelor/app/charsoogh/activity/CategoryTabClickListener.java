/*
 * Bottom-bar handler that highlights the category icon in MainActivity and shows a
 * CategoryFragment under the tag "CAT".
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import app.ui.CategoryFragment;

import ir.divarejahan.app.android.R;

class CategoryTabClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    CategoryTabClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView catImg = (ImageView) mainActivity.bottomBar.findViewById(R.id.cat_iv);
        mainActivity.selectTabIcon(catImg);
        // A new CategoryFragment instance is built on every tap.
        mainActivity.showFragment(new CategoryFragment(), "CAT");
    }
}
