package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Closes the ad page. A page opened from a deep link has no screen behind it, so the main screen
 * is started first.
 */
class BackClickListener implements View.OnClickListener {

    final SinglePage page;

    BackClickListener(SinglePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.fromDeepLink) {
            page.startActivity(new Intent(page, MainActivity.class));
        }
        page.finish();
    }
}
