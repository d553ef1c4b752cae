package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final SinglePageResponseListener advertise;
    final String link;

    BannerClickListener(SinglePageResponseListener advertise, String link) {
        this.advertise = advertise;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        advertise.page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
