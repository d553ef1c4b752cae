// Stand-in for the Mapbox places plugin's PlaceConstants (the plugin is not served here).
package com.mapbox.mapboxsdk.plugins.places.common;

public final class PlaceConstants {

    public static final String ACCESS_TOKEN = "com.mapbox.mapboxsdk.plugins.places.accessToken";
    public static final String RETURNING_CARMEN_FEATURE = "com.mapbox.mapboxsdk.plugins.places.carmenfeat";
}
