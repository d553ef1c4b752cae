package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytelor.app.charsoogh.utils.General;

/**
 * Opens the website root: the API URL up to "CharsooghApp".
 */
class FooterClickListener implements View.OnClickListener {
    final BaseToolbarActivity activity;

    FooterClickListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String site = General.getInstance().getApiUrl().substring(0, General.getInstance().getApiUrl().lastIndexOf("CharsooghApp"));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
        } catch (Exception ignore) {
        }
    }
}
