/*
 * Entry point for posting an ad from the main screen. Logged-out users are sent to LoginActivity.
 * Logged-in users go to ActvitySelectCategory, but only after a city has been chosen.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;

class MainCategoryClickListener implements View.OnClickListener{

    final MainActivity activity;

    MainCategoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.settings.isLoggedIn()) {//if user logined
            // A city id of "-1" means none is selected. The user gets a toast and the city picker
            // built from the cached cities JSON, and category selection is not opened.
            if (activity.settings.getCityId().equalsIgnoreCase("-1")) {
                Toast.makeText(activity, activity.getString(R.string.please_select_city_first), Toast.LENGTH_SHORT).show();
                try {
                    // If the cached JSON fails to parse, the picker is skipped silently and only
                    // the toast remains.
                    JSONArray array = new JSONArray(activity.settings.getCitiesJson());
                    activity.showCitySelector(array);
                } catch (Exception e) {
                }
                return;
            }
            activity.startActivity(new Intent(activity, ActvitySelectCategory.class));
        }else {//if user is not login
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
