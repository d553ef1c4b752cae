package com.sytelor.app.charsoogh.activity;

import android.content.DialogInterface;

/**
 * Closes the "no app found" notice.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final NewAdGalleryPickClickListener owner;

    CancelDialogClickListener(NewAdGalleryPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
