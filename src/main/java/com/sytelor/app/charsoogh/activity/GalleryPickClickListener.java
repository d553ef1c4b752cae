/*
 * Gallery option of the add-image dialog. It launches a system chooser for any image content with
 * request code 1, so the picked image comes back to ActivityEditAdvertise's activity result under
 * that code. If the chooser cannot start, it shows an alert offering to install an app or cancel;
 * both listeners of that alert receive this object.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ir.divarejahan.app.android.R;

class GalleryPickClickListener implements View.OnClickListener {
    final AddImageClickListener owner;
    final Dialog dialog;
    GalleryPickClickListener(AddImageClickListener listener, Dialog dialog) {
        owner = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            owner.editActivity.startActivityForResult(Intent.createChooser(photoPickerIntent,
                    owner.editActivity.getString(R.string.select_image_frommm__)), 1);
        } catch (Exception ex) {
            // Any exception thrown while starting the chooser lands here, not only the case of no
            // matching app.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(owner.editActivity);
            alertDialog.setTitle(owner.editActivity.getString(R.string.no_app_found));
            alertDialog.setMessage(owner.editActivity.getString(R.string.no_app_found_text));
            alertDialog.setPositiveButton(owner.editActivity.getString(R.string.install_app), new InstallAppClickListener(this));
            alertDialog.setNegativeButton(owner.editActivity.getResources().getString(R.string.cancel_btn_2), new InstallCancelClickListener(this));
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        // The picker dialog is closed in both paths, after the intent is fired or the alert is
        // shown.
        dialog.dismiss();
    }


}
