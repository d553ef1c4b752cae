package com.sytelor.app.charsoogh.activity;

import android.view.View;

/**
 * Button of the no-licence dialog: closes the app.
 */
class NoLicenseClickListener implements View.OnClickListener {

    final LicenseResponseListener owner;

    NoLicenseClickListener(LicenseResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
