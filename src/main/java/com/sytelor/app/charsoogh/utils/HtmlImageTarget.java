/*
 * Receives the bitmap Glide loaded for one HTML image and adds it as level 1 of the placeholder
 * HtmlImageGetter already returned. It then sizes the placeholder and re-sets the text so the view
 * measures it again.
 */
package com.sytelor.app.charsoogh.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts a loaded HTML image into its placeholder, scaled down to the text view's width, and
 * re-sets the text so the view lays it out.
 */
public class HtmlImageTarget extends CustomTarget<Bitmap> {

    final HtmlImageGetter getter;
    final LevelListDrawable holder;

    public HtmlImageTarget(HtmlImageGetter getter, LevelListDrawable holder) {
        this.getter = getter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        BitmapDrawable image = new BitmapDrawable(getter.context.getResources(), bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A view not yet laid out (width 0) leaves the bitmap at its own size.
        if (getter.textView != null && getter.textView.getWidth() > 0 && width > getter.textView.getWidth()) {
            // Height is scaled before width is overwritten, which keeps the ratio: a 1200x800
            // bitmap in a 600-pixel-wide view becomes 600x400.
            height = height * getter.textView.getWidth() / width;
            width = getter.textView.getWidth();
        }
        holder.addLevel(1, 1, image);
        holder.setBounds(0, 0, width, height);
        holder.setLevel(1);
        if (getter.textView != null) {
            getter.textView.setText(getter.textView.getText());
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
