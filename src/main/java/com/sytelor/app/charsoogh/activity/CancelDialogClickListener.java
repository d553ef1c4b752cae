package com.sytelor.app.charsoogh.activity;

import android.content.DialogInterface;

/**
 * Closes the "no app found" notice.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final GalleryPickClickListener2 owner;

    CancelDialogClickListener(GalleryPickClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
