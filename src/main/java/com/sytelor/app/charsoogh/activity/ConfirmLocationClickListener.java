/*
 * Returns the spot the user picked on the map picker screen to the screen that opened it. On click
 * it reads the first marker on the map, puts its latitude and longitude into a result intent as
 * "lat" and "long", sets RESULT_OK and closes the picker.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mapbox.mapboxsdk.annotations.Marker;

import ir.divarejahan.app.android.R;

class ConfirmLocationClickListener implements View.OnClickListener {
    final ActivityMapPicker picker;

    ConfirmLocationClickListener(ActivityMapPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // When there is no map or no marker there is nothing to return, so only a toast asks for a
        // location and the picker stays open.
        if (picker.mapboxMap == null || picker.mapboxMap.getMarkers().size() <= 0) {
            Toast.makeText(picker, picker.getString(R.string.please_select_location),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Only the first marker is read, and MapPickerReadyListener adds exactly one when the
            // style loads.
            Marker m =
                    picker.mapboxMap.getMarkers().get(0);
            Intent returnIntent = new Intent();
            // Coordinates are sent as strings, e.g. 35.7 becomes "35.7", so the receiver must
            // parse them back to numbers.
            returnIntent.putExtra("lat", "" + m.getPosition().getLatitude());
            returnIntent.putExtra("long", "" + m.getPosition().getLongitude());
            picker.setResult(Activity.RESULT_OK, returnIntent);
            picker.finish();
        }
    }
}
