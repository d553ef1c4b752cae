// Stand-in for the Mapbox Maps SDK's LocationComponentActivationOptions (the SDK is not served here).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponentActivationOptions {

    final Style style;

    private LocationComponentActivationOptions(Style style) {
        this.style = style;
    }

    /**
     * The context is not kept here, unlike the SDK's builder.
     */
    public static Builder builder(Context context, Style style) {
        return new Builder(style);
    }

    public static final class Builder {

        private final Style style;

        Builder(Style style) {
            this.style = style;
        }

        /** The stand-in never runs an engine of its own: fixes come through forceLocationUpdate. */
        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(style);
        }
    }
}
