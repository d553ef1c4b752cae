/*
 * Routes a tap on the my-ads row: logged-out users go to LoginActivity, logged-in users with no
 * chosen city get a toast and the city picker, and all others open MyAdsActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sytelor.app.charsoogh.activity.LoginActivity;
import com.sytelor.app.charsoogh.activity.MyAdsActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;

class MyAdsClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    MyAdsClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppPrefs appPrefs = AppPrefs.getInstance(fragment.getActivity());
        if (appPrefs.isLoggedIn()) {
            String cities;
            String cityToCheck = appPrefs.getCityId();
            // A city id of "-1" means no city is chosen; the picker opens without the all-cities
            // row, so the list holds only real cities. If the cities JSON fails to parse, only the
            // toast appears.
            if (cityToCheck.equalsIgnoreCase("-1")) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.please_select_city_first), Toast.LENGTH_SHORT).show();
                try {
                    cities = appPrefs.getCitiesJson();
                    fragment.showCityPicker(new JSONArray(cities), false);
                } catch (Exception ignore) {

                }
            } else {
                Intent intent = new Intent(fragment.getActivity(), MyAdsActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
