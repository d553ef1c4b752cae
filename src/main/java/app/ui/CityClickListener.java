package app.ui;

import android.view.View;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Opens the city picker with the "all" entry; unreadable city JSON opens nothing.
 */
class CityClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final AppPrefs prefs;

    CityClickListener(ProfileFragment fragment, AppPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.showCityPicker(new JSONArray(prefs.getCitiesJson()), true);
        } catch (JSONException ignore) {
        }
    }
}
