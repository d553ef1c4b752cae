package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes a photo with the camera app; its thumbnail comes back with request code 2.
 */
class NewAdCameraPickClickListener implements View.OnClickListener {
    final NewAdImageClickListener owner;
    final Dialog dialog;

    NewAdCameraPickClickListener(NewAdImageClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
        dialog.dismiss();
    }
}
