// Stand-in for the Mapbox Maps SDK's Style (the SDK is not served here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

public class Style {

    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11";

    /** Only drawn symbols use it, and nothing is drawn here. */
    public void addImage(String name, Bitmap image) {
    }

    public interface OnStyleLoaded {

        void onStyleLoaded(Style style);
    }
}
