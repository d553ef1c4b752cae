// Stand-in for the Mapbox Maps SDK's MarkerOptions (the SDK is not served here).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The title is dropped here; the SDK's MarkerOptions keeps it for the marker.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public Marker getMarker() {
        return new Marker(this);
    }
}
