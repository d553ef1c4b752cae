package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes a photo with the camera app; its thumbnail comes back with request code 2.
 */
class CameraPickClickListener implements View.OnClickListener {
    final AddImageClickListener owner;
    final Dialog dialog;

    CameraPickClickListener(AddImageClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.editActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
        dialog.dismiss();
    }
}
