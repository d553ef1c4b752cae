/*
 * Opens the stored Facebook link in an app the user picks from a system chooser titled with
 * R.string.select.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

class FacebookLinkListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final AppPrefs prefs;

    FacebookLinkListener(ProfileFragment fragment, AppPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        // Any exception from parsing or launching is dropped; ProfileFragment wires this listener
        // only when the link is non-empty.
        try {
            Intent intent_url = new Intent(Intent.ACTION_VIEW);
            intent_url.setData(Uri.parse(prefs.getFacebookLink()));
            fragment.startActivity(Intent.createChooser(intent_url, fragment.getString(R.string.select)));
        } catch (Exception ex) {

        }
    }
}
