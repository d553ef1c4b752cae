package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.divarejahan.app.android.R;

/**
 * Opens the profile banner's link through a chooser; any exception while launching is swallowed.
 */
class AdvertiseClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final String link;

    AdvertiseClickListener(ProfileFragment fragment, String link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent_url = new Intent(Intent.ACTION_VIEW);
            intent_url.setData(Uri.parse(link));
            fragment.startActivity(Intent.createChooser(intent_url, fragment.getString(R.string.select)));
        } catch (Exception ignore) {
        }
    }
}
