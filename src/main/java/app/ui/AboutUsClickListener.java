/*
 * Opens ActivityRulesAbout for the about-us page when the profile row is tapped, passing the
 * localized about-us title and the page id read from AppPrefs.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.ActivityRulesAbout;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

class AboutUsClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final AppPrefs prefs;

    AboutUsClickListener(ProfileFragment fragment, AppPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        // The "title" and "pageId" extras use the same keys that RulesClickListener sends, so one
        // activity serves both pages and only the values differ.
        Intent intent = new Intent(fragment.getActivity(), ActivityRulesAbout.class);
        intent.putExtra("title", fragment.getString(R.string.about_us));
        intent.putExtra("pageId", prefs.getAboutUsPageId());
        fragment.startActivity(intent);
    }
}
