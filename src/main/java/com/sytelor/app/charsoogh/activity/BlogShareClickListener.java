/*
 * Shares a blog post as plain text through a chooser. It combines the title, the description cut
 * to a preview, and a link built from the API address and the slug that BlogResponseListener
 * stored.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

class BlogShareClickListener implements View.OnClickListener{

    final BlogResponseListener blogListener;

    BlogShareClickListener(BlogResponseListener blogListener) {
        this.blogListener = blogListener;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = blogListener.blog.titleText.getText().toString() + " \n ";
        shareBody += blogListener.blog.descriptionText.getText().toString() + " \n ";
        // The 150-character limit counts the title and separators too. A 400-character body keeps
        // its first 150 characters, followed by " ...  \n ".
        if (shareBody.length() > 150) {
            shareBody = shareBody.substring(0, 150) + " ...  \n ";
        }
        // The link is the API address up to its last "CharsooghApp" plus "blog/" and the slug. It
        // throws if the marker is missing.
        shareBody += General.getInstance().getApiUrl().substring(0, General.getInstance().getApiUrl().lastIndexOf("CharsooghApp")) + "blog/" + blogListener.blog.slug;
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        blogListener.blog.startActivity(Intent.createChooser(sendIntent, blogListener.blog.getString(R.string.share_wthh)));
    }
}
