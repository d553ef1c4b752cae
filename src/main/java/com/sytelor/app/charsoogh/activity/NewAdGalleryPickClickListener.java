/*
 * Gallery option of the add-image dialog. It asks Android for a chooser of apps that return an
 * image, and if none can be started it offers a dialog to install one or cancel.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ir.divarejahan.app.android.R;

class NewAdGalleryPickClickListener implements View.OnClickListener {

    final Dialog dialog;
    final NewAdImageClickListener owner;

    NewAdGalleryPickClickListener(NewAdImageClickListener owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked image comes back to the activity's result handler under request code 1.
            owner.activity.startActivityForResult(Intent.createChooser(intent, owner.activity.getString(R.string.select_image_frommm__)), 1);
        }catch (Exception ex){
            // Reached when starting the chooser throws; the install and cancel buttons are handled
            // by listeners built on this object.
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setTitle(owner.activity.getString(R.string.no_app_found));
            builder.setMessage(owner.activity.getString(R.string.no_app_found_text));
            builder.setPositiveButton(owner.activity.getString(R.string.install_app), new InstallAppClickListener(this));
            builder.setNegativeButton(owner.activity.getResources().getString(R.string.cancel_btn_2), new CancelDialogClickListener(this));
            builder.create().show();
        }
        // The camera-or-gallery dialog closes whether the chooser started or the fallback dialog
        // was shown.
        dialog.dismiss();
    }
}
