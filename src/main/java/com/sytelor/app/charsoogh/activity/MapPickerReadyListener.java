/*
 * Prepares the map picker once the map style has loaded. It wires up the picker's buttons, centres
 * the camera on a starting point, enables the location component and drops one marker at that
 * point for ConfirmLocationClickListener to read later. The starting point comes from the picker's
 * latitude and longitude strings. When one of those is empty, that coordinate falls back to the
 * saved default in AppPrefs, or to the built-in coordinates if the saved one is missing or cannot
 * be parsed.
 */
package com.sytelor.app.charsoogh.activity;

import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

class MapPickerReadyListener implements Style.OnStyleLoaded {
    final ActivityMapPicker picker;
    final MapboxMap map;

    MapPickerReadyListener(ActivityMapPicker picker, MapboxMap map) {
        this.picker = picker;
        this.map = map;
    }

    @Override
    public void onStyleLoaded(Style style) {
        picker.setupButtons();
        Double lat, lng;
        Double defLat = 35.6988092;
        Double defLng = 51.3234676;
        // Both saved defaults are parsed in one try block. If the latitude parses and the
        // longitude then fails, the saved latitude is kept alongside the built-in longitude.
        try {
            defLat = Double.parseDouble(AppPrefs.getInstance(picker).getDefaultLatitude());
            defLng = Double.parseDouble(AppPrefs.getInstance(picker).getDefaultLongitude());
        } catch (Exception e) {
            // ignore, keep the built-in defaults
        }
        // Each coordinate is chosen on its own, so an empty latitude with a given longitude mixes
        // the default latitude with the given longitude.
        if (picker.latitude.equalsIgnoreCase("")) {
            lat = defLat;
        } else {
            lat = Double.parseDouble(picker.latitude);
        }
        if (picker.longitude.equalsIgnoreCase("")) {
            lng = defLng;
        } else {
            lng = Double.parseDouble(picker.longitude);
        }

        CameraPosition position = new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(14).tilt(10).build();

        map.setCameraPosition(position);

        picker.enableLocationComponent(style);
        // The marker sits on the same point the camera was centred on.
        map.addMarker(new MarkerOptions().position((new LatLng(lat, lng))).title(picker.getString(R.string.ad_location_title)));
    }
}
