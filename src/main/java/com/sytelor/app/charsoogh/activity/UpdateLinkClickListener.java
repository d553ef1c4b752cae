/*
 * Handles the update dialog's positive button. It opens the download link from the settings reply
 * through an app chooser titled with the open-using text, so the user picks which app follows the
 * link.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ir.divarejahan.app.android.R;

class UpdateLinkClickListener implements DialogInterface.OnClickListener {

    final SettingsResponseListener owner;
    final String url;

    UpdateLinkClickListener(SettingsResponseListener owner, String url){
        this.owner = owner;
        this.url = url;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.activity.startActivity(Intent.createChooser(browse, owner.activity.getString(R.string.open_using)));
    }
}
