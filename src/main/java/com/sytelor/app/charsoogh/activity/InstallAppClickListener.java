package com.sytelor.app.charsoogh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store's search for a gallery app when none can pick an image.
 */
class InstallAppClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    InstallAppClickListener(GalleryPickClickListener owner) {
        this.activity = owner.owner.editActivity;
    }

    InstallAppClickListener(NewAdGalleryPickClickListener owner) {
        this.activity = owner.owner.activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=gallery")));
    }
}
