package com.sytelor.app.charsoogh.activity;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * Holds the ad's position until the map is ready, then loads the style (MapMarkerCallback adds the
 * marker) and lets the navigation row open the position in a maps app.
 */
class LocationHolder implements OnMapReadyCallback {

    final SinglePageResponseListener parent;
    final Double latitude;
    final Double longitude;

    LocationHolder(SinglePageResponseListener parent, Double latitude, Double longitude) {
        this.parent = parent;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        mapboxMap.setStyle(Style.MAPBOX_STREETS, new MapMarkerCallback(this, mapboxMap));
        parent.page.navigationLayout.setOnClickListener(new OpenMapClickListener(this));
    }
}
