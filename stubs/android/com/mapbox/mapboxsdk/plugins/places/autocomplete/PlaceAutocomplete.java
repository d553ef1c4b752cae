// Stand-in for the Mapbox places plugin's PlaceAutocomplete (the plugin and its search screen are not
// served here). The search screen answers with the chosen place as CarmenFeature JSON.
package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.plugins.places.common.PlaceConstants;

public final class PlaceAutocomplete {

    public static CarmenFeature getPlace(Intent data) {
        return CarmenFeature.fromJson(data.getStringExtra(PlaceConstants.RETURNING_CARMEN_FEATURE));
    }

    public static class IntentBuilder {

        private final Intent intent = new Intent();

        public IntentBuilder accessToken(String accessToken) {
            intent.putExtra(PlaceConstants.ACCESS_TOKEN, accessToken);
            return this;
        }

        public Intent build(Activity activity) {
            return intent.setClassName(activity,
                    "com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity");
        }
    }
}
