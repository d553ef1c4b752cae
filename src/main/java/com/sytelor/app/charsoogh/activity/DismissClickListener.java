package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the camera or gallery chooser.
 */
class DismissClickListener implements View.OnClickListener {
    final NewAdImageClickListener owner;
    final Dialog dialog;

    DismissClickListener(NewAdImageClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
