// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory (the SDK is not served here).
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return mapboxMap -> {
            CameraPosition current = mapboxMap.getCameraPosition();
            return new CameraPosition(position.target != null ? position.target : current.target,
                    position.zoom >= 0 ? position.zoom : current.zoom,
                    position.tilt >= 0 ? position.tilt : current.tilt);
        };
    }
}
