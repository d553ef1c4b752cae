package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

import org.json.JSONException;

class BookmarkClickListener implements View.OnClickListener{

    final ContactClickListener contact;

    BookmarkClickListener(ContactClickListener contact) {
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        //**** رفتفن یک اگهی به مورد علاقه                          هه
        try {
            // If the ad is already bookmarked, only a toast appears. Otherwise the id is saved in
            // the settings, confirmed, and the icon is filled.
            if (contact.advertise.page.isBookmarked(contact.advertise.page.postId)) {
                Toast.makeText(contact.advertise.page, contact.advertise.page.getString(R.string.already_added_to_favorite), Toast.LENGTH_SHORT).show();
            }else {
                contact.advertise.page.settings.addBookmark(contact.advertise.page.postId);
                Toast.makeText(contact.advertise.page, contact.advertise.page.getString(R.string.added_to_favorite_successfully), Toast.LENGTH_SHORT).show();
                contact.advertise.page.bookmarkImage.setImageResource(R.drawable.bookmark_filled_ic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
