/*
 * Handles the add-image button of the ad editor. It first checks the current image count against a
 * cap, then opens a dialog offering camera, gallery or discard. Each option gets its own listener,
 * which receives this object (for editActivity) and the dialog so it can close it.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class AddImageClickListener implements View.OnClickListener {

    final ActivityEditAdvertise editActivity;
    AddImageClickListener(ActivityEditAdvertise activity) {
        editActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Default cap used when the setting is missing or not a number: "4" gives 4, while "abc"
        // leaves 6.
        int maximumImages = 6;
        try {
            String allowedImages = editActivity.settings.getMaxImageCount();
            maximumImages = Integer.parseInt(allowedImages);
        } catch (Exception ex) {
        }
        // The count comes from the images recycler's adapter. With a cap of 6 and 6 images shown,
        // the toast appears instead of the dialog.
        if (editActivity.imagesRecycler.getAdapter().getItemCount() < maximumImages) {
            final Dialog dialog = new Dialog(editActivity);
            dialog.setContentView(R.layout.select_from_gallery_camera);
            CardView camera = (CardView) dialog.findViewById(R.id.camera_card);
            CardView gallery = (CardView) dialog.findViewById(R.id.gallery_card);
            View discard = dialog.findViewById(R.id.yes);
            discard.setOnClickListener(new DiscardClickListener(this, dialog));
            camera.setOnClickListener(new CameraPickClickListener(this, dialog));
            gallery.setOnClickListener(new GalleryPickClickListener(this, dialog));
            // A transparent window background leaves only the layout's own cards visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            Toast.makeText(editActivity, editActivity.getString(R.string.maximum_images_sets), Toast.LENGTH_SHORT).show();
        }
    }
}
