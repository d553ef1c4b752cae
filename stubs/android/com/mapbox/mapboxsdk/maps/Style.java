// Stand-in for the Mapbox Maps SDK's Style (the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class Style {

    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11";

    private final String uri;
    private final Map<String, Bitmap> images = new HashMap<>();

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public interface OnStyleLoaded {

        void onStyleLoaded(Style style);
    }
}
