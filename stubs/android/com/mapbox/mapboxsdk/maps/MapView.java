// Stand-in for the Mapbox Maps SDK's MapView (the SDK is not served here): an empty FrameLayout that
// hands its MapboxMap to getMapAsync callbacks on the main looper and keeps the camera across state saves.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapboxMap mapboxMap;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mapboxMap = new MapboxMap();
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_zoom")) {
            mapboxMap.setCameraPosition(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble("mapbox_latitude"),
                            savedInstanceState.getDouble("mapbox_longitude")),
                    savedInstanceState.getDouble("mapbox_zoom"),
                    savedInstanceState.getDouble("mapbox_tilt")));
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed && mapboxMap != null) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mapboxMap != null) {
            CameraPosition position = mapboxMap.getCameraPosition();
            outState.putDouble("mapbox_latitude", position.target.getLatitude());
            outState.putDouble("mapbox_longitude", position.target.getLongitude());
            outState.putDouble("mapbox_zoom", position.zoom);
            outState.putDouble("mapbox_tilt", position.tilt);
        }
    }

    // Start, resume, pause, stop and low memory drive the renderer, which this stand-in does not have.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
