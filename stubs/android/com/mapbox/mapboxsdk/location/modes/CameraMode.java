// Stand-in for the Mapbox Maps SDK's CameraMode (the SDK is not served here).
package com.mapbox.mapboxsdk.location.modes;

public @interface CameraMode {

    int NONE = 8;
    int TRACKING = 24;
}
