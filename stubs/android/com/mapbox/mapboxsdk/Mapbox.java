// Stand-in for the Mapbox Maps SDK's Mapbox entry point (the SDK, a native map renderer, is not served here).
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;

    /**
     * Context and token are ignored here; the SDK stores both.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
