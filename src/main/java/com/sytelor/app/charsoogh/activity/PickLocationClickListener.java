/*
 * Click listener on the map picker that launches the Mapbox place-autocomplete screen to get a
 * result.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete;
import com.sytelor.app.charsoogh.utils.AppPrefs;

/**
 * Opens the place search; the chosen place comes back with request code 1.
 */
class PickLocationClickListener implements View.OnClickListener {
    final ActivityMapPicker picker;

    PickLocationClickListener(ActivityMapPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The Mapbox access token is read from app preferences on every click, so a changed token
        // applies without restarting the picker.
        picker.startActivityForResult(new PlaceAutocomplete.IntentBuilder()
                .accessToken(AppPrefs.getInstance(picker).getMapToken())
                .build(picker), 1);
    }
}
