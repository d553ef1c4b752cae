package com.sytelor.app.charsoogh.activity;

import android.content.DialogInterface;

/**
 * Cancel of the optional update dialog: the launch goes on.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final SettingsResponseListener owner;

    CancelClickListener(SettingsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.continueToMain();
    }
}
