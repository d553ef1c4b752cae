package com.sytelor.app.charsoogh.activity;

import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.N;
import com.mapbox.mapboxsdk.maps.z;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

class MapPickerReadyListener implements N.c_2 {
    final ActivityMapPicker picker;
    final z map;

    MapPickerReadyListener(ActivityMapPicker picker, z map) {
        this.picker = picker;
        this.map = map;
    }

    @Override
    public void a(N mapboxMap) {
        picker.setupButtons();
        Double lat, lng;
        // Built-in fallbacks, used when the stored defaults are missing or fail to parse.
        Double defLat = 35.6988092;
        Double defLng = 51.3234676;
        // If either stored value fails, the parse stops there and the built-in values stay for
        // whatever is not yet assigned.
        try {
            defLat = Double.parseDouble(AppPrefs.getInstance(picker).getDefaultLatitude());
            defLng = Double.parseDouble(AppPrefs.getInstance(picker).getDefaultLongitude());
        } catch (Exception e) {
            // ignore, keep the built-in defaults
        }
        // An empty coordinate from the picker falls back on its own, independently of the other.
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

        // The same lat and lng feed both the camera position and the marker.
        CameraPosition position = new CameraPosition.a_2().a(new LatLng(lat, lng)).c(14).b(10).a();

        map.a(position);

        picker.enableLocationComponent(mapboxMap);
        map.a(new MarkerOptions().a((new LatLng(lat, lng))).b(picker.getString(R.string.ad_location_title)));
    }
}
