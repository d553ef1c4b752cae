package com.sytelor.app.charsoogh.activity;

import android.content.DialogInterface;

/**
 * Closes the "no app found" notice.
 */
class InstallCancelClickListener implements DialogInterface.OnClickListener {
    final GalleryPickClickListener owner;

    InstallCancelClickListener(GalleryPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
