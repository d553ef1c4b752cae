/*
 * Answers each image in the HTML with a transparent placeholder right away, then asks Glide to
 * load the source as a bitmap into an HtmlImageTarget that shares this getter's text view and
 * context.
 */
package com.sytelor.app.charsoogh.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Gives Html.fromHtml an empty drawable per image at once; HtmlImageTarget fills it when Glide
 * has loaded the picture and refreshes the text view.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    final TextView textView;
    final Context context;

    public HtmlImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable holder = new LevelListDrawable();
        holder.addLevel(0, 0, new ColorDrawable(Color.TRANSPARENT));
        // Zero bounds keep the image from taking space until HtmlImageTarget sets the bitmap's
        // size.
        holder.setBounds(0, 0, 0, 0);
        Glide.with(context).asBitmap().load(source).into(new HtmlImageTarget(this, holder));
        return holder;
    }
}
