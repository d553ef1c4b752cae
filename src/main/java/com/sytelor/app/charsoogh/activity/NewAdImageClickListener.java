/*
 * Reacts to the add-image tile on the new-ad screen. It compares the current image count with the
 * server limit, then either opens a camera-or-gallery dialog or tells the user the limit is
 * reached.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class NewAdImageClickListener implements View.OnClickListener {

    final ActivityNewAdvertise activity;

    NewAdImageClickListener(ActivityNewAdvertise activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is raised on every tap, even when the limit toast appears instead of the
        // dialog.
        activity.imagePickRequested = true;
        // Six stays the limit when the stored setting is missing or not a number.
        int maxNumber = 6;
        try {
            // The dialog opens while the adapter's getItemCount() value is below the server count.
            maxNumber = Integer.parseInt(activity.settings.getMaxImageCount());
        } catch (Exception ex) { }
        // Example: with a limit of 6, five images open the dialog and six show the toast.
        if (activity.imageList.getAdapter().getItemCount() < maxNumber) {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.select_from_gallery_camera);
            CardView cameraCard = dialog.findViewById(R.id.camera_card);
            CardView galleryCard = dialog.findViewById(R.id.gallery_card);
            dialog.findViewById(R.id.yes).setOnClickListener(new DismissClickListener(this, dialog));

            cameraCard.setOnClickListener(new NewAdCameraPickClickListener(this, dialog));
            galleryCard.setOnClickListener(new NewAdGalleryPickClickListener(this, dialog));

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }else {
            Toast.makeText(activity, activity.getString(R.string.maximum_images_selectedd), Toast.LENGTH_SHORT).show();
        }
    }
}
