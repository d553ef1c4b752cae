/*
 * Premium tab handler for the bottom bar. It selects the bookmark_iv icon through
 * MainActivity.selectTabIcon and shows a new PremiumFragment under the tag "PREMIUM", the same
 * steps as PremiumTabListener.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import ir.divarejahan.app.android.R;

import app.ui.PremiumFragment;

class PremiumImageTabListener implements View.OnClickListener{

    final MainActivity activity;

    PremiumImageTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = (ImageView) activity.bottomBar.findViewById(R.id.bookmark_iv);
        activity.selectTabIcon(imageView);
        activity.showFragment(new PremiumFragment(), "PREMIUM");
    }
}
