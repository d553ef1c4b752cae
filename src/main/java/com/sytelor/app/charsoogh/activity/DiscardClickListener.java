package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the camera or gallery chooser.
 */
class DiscardClickListener implements View.OnClickListener {
    final AddImageClickListener owner;
    final Dialog dialog;

    DiscardClickListener(AddImageClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
