// Stand-in for the Mapbox Maps SDK's RenderMode (the SDK is not served here).
package com.mapbox.mapboxsdk.location.modes;

public @interface RenderMode {

    int COMPASS = 4;
}
