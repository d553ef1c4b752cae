// Stand-in for the Mapbox Maps SDK's LocationComponent (the SDK is not served here). It takes the fixes
// the app forces on it (the app runs its own mapbox-android-core LocationEngine) and, when enabled in
// tracking mode, moves the camera to each fix.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponent {

    private final MapboxMap mapboxMap;
    private Style style;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        style = options.style;
    }

    /**
     * Enabling before activation quietly stays off here, where the SDK throws.
     */
    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled && style != null;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    /** Only the drawn location puck depends on it, and nothing is drawn here. */
    public void setRenderMode(int renderMode) {
    }

    public void forceLocationUpdate(Location location) {
        // An update before activation is dropped here; the SDK throws instead.
        if (style == null) {
            return;
        }
        if (enabled && cameraMode == CameraMode.TRACKING) {
            mapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .build());
        }
    }
}
