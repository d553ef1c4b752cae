/*
 * Opens the ad's location in an external map app through a geo: URI that carries the coordinates,
 * a labelled query and zoom 16.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.divarejahan.app.android.R;

class OpenMapClickListener implements View.OnClickListener {

    final LocationHolder holder;

    OpenMapClickListener(LocationHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        String label = holder.parent.page.getString(R.string.ad_location_title);
        String uriBegin = "geo:" + holder.latitude + "," + holder.longitude;
        String query = holder.latitude + "," + holder.longitude + "(" + label + ")";
        String encodedQuery = Uri.encode(query);
        // Example: at 35.7, 51.4 with the label "Spot", the URI becomes
        // geo:35.7,51.4?q=35.7%2C51.4(Spot)&z=16, with only the query part percent-encoded.
        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        holder.parent.page.startActivity(intent);
    }
}
