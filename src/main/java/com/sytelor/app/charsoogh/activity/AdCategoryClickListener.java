/*
 * Starts the new-ad flow from the main screen. Logged-out users are sent to LoginActivity.
 * Logged-in users with a city go to the category picker. Users without a city get a toast and the
 * city selector, built from the cached cities JSON.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;

class AdCategoryClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    AdCategoryClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mainActivity.settings.isLoggedIn()) {
            // A city id of "-1" is the value for which the code asks the user to pick a city
            // first.
            if (!mainActivity.settings.getCityId().equalsIgnoreCase("-1")) {
                Intent intent = new Intent(mainActivity, ActvitySelectCategory.class);
                mainActivity.startActivity(intent);
            } else {
                Toast.makeText(mainActivity, mainActivity.getString(R.string.please_select_city_first), Toast.LENGTH_SHORT).show();
                try {
                    // If the cached cities string fails to parse, the error is swallowed and only
                    // the toast appears.
                    mainActivity.showCitySelector(new JSONArray(mainActivity.settings.getCitiesJson()));
                } catch (Exception ex) {
                }
            }
        } else {
            Intent intent = new Intent(mainActivity, LoginActivity.class);
            mainActivity.startActivity(intent);
        }
    }
}
