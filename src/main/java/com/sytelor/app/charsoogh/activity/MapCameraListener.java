/*
 * Camera-idle callback for the map picker's Mapbox map. Each time panning or zooming settles, it
 * keeps a single marker at the camera target.
 */
package com.sytelor.app.charsoogh.activity;

import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import ir.divarejahan.app.android.R;

/**
 * When the camera stops, the pin moves to the map centre.
 */
class MapCameraListener implements MapboxMap.OnCameraIdleListener {
    final ActivityMapPicker picker;
    final MapboxMap map;

    MapCameraListener(ActivityMapPicker picker, MapboxMap map) {
        this.picker = picker;
        this.map = map;
    }

    @Override
    public void onCameraIdle() {
        // Clearing first removes the previous pin and any other annotation, so only the new marker
        // remains.
        map.clear();
        map.addMarker(new MarkerOptions().position(map.getCameraPosition().target)
                .title(picker.getString(R.string.ad_location_title)));
    }
}
