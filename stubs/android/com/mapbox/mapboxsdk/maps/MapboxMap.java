// Stand-in for the Mapbox Maps SDK's MapboxMap (the SDK is not served here). It keeps the style,
// camera and markers; camera changes apply at once and the idle listeners are told on the main looper.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final LocationComponent locationComponent;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0);
    private Style style;

    MapboxMap() {
        locationComponent = new LocationComponent(this);
    }

    /** The style loads asynchronously; getStyle() stays null until it has. */
    public void setStyle(String uri, final Style.OnStyleLoaded callback) {
        // The uri is never read: every style loads as an empty Style, where the SDK fetches the
        // named one.
        style = null;
        final Style loading = new Style();
        handler.post(() -> {
            style = loading;
            callback.onStyleLoaded(loading);
        });
    }

    public Style getStyle() {
        return style;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        move(CameraUpdateFactory.newCameraPosition(position));
    }

    private void move(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
        handler.post(() -> {
            for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
                listener.onCameraIdle();
            }
        });
    }

    /** Nothing is drawn, so the camera reaches the end of the animation at once. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        move(update);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public interface OnCameraIdleListener {

        void onCameraIdle();
    }
}
