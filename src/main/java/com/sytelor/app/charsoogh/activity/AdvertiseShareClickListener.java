/*
 * Shares the open advertisement as plain text. On click it joins the page's current title and
 * description text with a post link and offers the result through a system chooser for
 * ACTION_SEND. Everything is read from the page held by the given SinglePageResponseListener at
 * click time.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

class AdvertiseShareClickListener implements View.OnClickListener{

    final SinglePageResponseListener advertise;

    AdvertiseShareClickListener(SinglePageResponseListener advertise) {
        this.advertise = advertise;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = advertise.page.titleText.getText().toString() + " \n ";
        shareBody += advertise.page.descText.getText().toString() + " \n ";
        shareBody += General.getInstance().getApiUrl().substring(0, General.getInstance().getApiUrl().lastIndexOf("CharsooghApp")) + "?p=" + advertise.page.postId;
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        advertise.page.startActivity(Intent.createChooser(sendIntent, advertise.page.getString(R.string.share_wthh)));
    }
}
