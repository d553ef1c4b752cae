/*
 * Lets the user look at and move around a map, centred on their current position or on a place
 * picked through place autocomplete. onCreate applies the app's locale and full-screen window,
 * initialises the map library with the token from AppPrefs, reads optional "lat"/"long" extras and
 * asks the MapView for its map. onMapReady keeps the map, loads a style through
 * MapPickerReadyListener and attaches a camera-idle listener. Once permission is granted,
 * enableLocationComponent shows the location component and starts this activity's own
 * LocationEngine. Its fixes go to the nested LocationCallback, which centres the camera, places a
 * marker and feeds the component, each once, guarded by two flags. Every lifecycle callback is
 * passed on to the MapView.
 */
package com.sytelor.app.charsoogh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ActivityMapPicker extends AppCompatActivity implements OnMapReadyCallback, PermissionsListener {

    /**
     * Null until onMapReady runs; LocationCallback and onActivityResult check it before touching
     * the map.
     */
    MapboxMap mapboxMap;
    FloatingActionButton locationButton;
    /**
     * Both coordinates start as empty strings and are replaced in onCreate only when the intent
     * has extras; Bundle.getString yields null if the extras exist but lack the key.
     */
    String longitude = "";
    String latitude = "";
    private MapView mapView;
    private PermissionsManager permissionsManager;
    private LocationEngine locationEngine;
    private long updateIntervalMs = 1000;
    /**
     * Derived from the interval: 1000 ms * 5 = 5000 ms, the same value startLocationUpdates passes
     * as a literal.
     */
    private long maxWaitMs = updateIntervalMs * 5;

    /**
     * One instance built at construction and passed to requestLocationUpdates, getLastLocation and
     * removeLocationUpdates, so the removal in onDestroy matches the registration.
     */
    private ActivityMapPicker.LocationCallback locationCallback = new ActivityMapPicker.LocationCallback(this);

    /**
     * One-shot flags read and set by LocationCallback: the first holds the first camera move and
     * marker, the second the single fix pushed into the location component.
     */
    public boolean initialCameraSet = false;
    public boolean locationApplied = false;


    /**
     * Holds the activity only through a WeakReference, so the callback registered with the engine
     * does not by itself keep the activity reachable; both callbacks do nothing further once the
     * referent is gone.
     */
    private static class LocationCallback implements LocationEngineCallback<LocationEngineResult> {

        private final WeakReference<ActivityMapPicker> pickerRef;

        LocationCallback(ActivityMapPicker picker) {
            pickerRef = new WeakReference<>(picker);
        }

        @Override
        public void onSuccess(LocationEngineResult result) {

            ActivityMapPicker picker = pickerRef.get();

            if (picker != null) {

                // A result without a last location is dropped, so neither flag changes and the
                // next result gets another chance.
                Location location = result.getLastLocation();
                if (location == null) {
                    return;
                }

                // Runs for the first usable fix only. Example: a fix at 35.7, 51.4 sets the camera
                // there at once (no animation) at zoom 14 and tilt 10, then leaves one marker on
                // that point.
                if (picker.mapboxMap != null && result.getLastLocation() != null && !picker.initialCameraSet) {

                    Double latitude = result.getLastLocation().getLatitude();
                    Double longitude = result.getLastLocation().getLongitude();

                    CameraPosition position = new CameraPosition.Builder()
                            .target(new LatLng(latitude, longitude))
                            .zoom(14.0)
                            .tilt(10.0)
                            .build();

                    picker.mapboxMap.setCameraPosition(position);
                    // Clearing first removes every annotation already on the map, so the new
                    // marker is the only one.
                    picker.mapboxMap.clear();

                    picker.mapboxMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));


                    picker.initialCameraSet = true;

                }

                // The component was activated with useDefaultLocationEngine(false), so it has no
                // engine of its own; this forced update gives it a position. Only the first fix is
                // passed on, because the flag then stays true.
                if (picker.mapboxMap != null && result.getLastLocation() != null && !picker.locationApplied) {
                    picker.mapboxMap.getLocationComponent().forceLocationUpdate(result.getLastLocation());
                    picker.locationApplied = true;
                }
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // The empty-string prefix turns a null message into the text "null" instead of passing
            // null to Log.d.
            Log.d("LocationChangeActivity", "" + exception.getLocalizedMessage());
            ActivityMapPicker activity = pickerRef.get();
            if (activity != null) {
                Toast.makeText(activity, activity.getString(R.string.location_not_recived_yet),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs mapboxMap set and a loaded style. Without permission it only starts the request, and
     * the answer comes back through onPermissionResult, which calls this method again.
     */
    void enableLocationComponent(Style loadedMapStyle) {

        // Check if permissions are enabled and if not request
        if (PermissionsManager.areLocationPermissionsGranted(this)) {

            // Get an instance of the component
            LocationComponent locationComponent = mapboxMap.getLocationComponent();

            // Activate the component
            LocationComponentActivationOptions.Builder builder = LocationComponentActivationOptions.builder(this, loadedMapStyle);
            // Turns off the component's built-in engine; startLocationUpdates supplies the fixes
            // instead.
            builder.useDefaultLocationEngine(false);
            LocationComponentActivationOptions locationComponentActivationOptions = builder.build();
            locationComponent.activateLocationComponent(locationComponentActivationOptions);

            // Enable to make the component visible
            locationComponent.setLocationComponentEnabled(true);

            // Set the component's camera and render mode
            locationComponent.setCameraMode(CameraMode.TRACKING);
            locationComponent.setRenderMode(RenderMode.COMPASS);

            startLocationUpdates();

        } else {
            // Kept in a field because onRequestPermissionsResult passes the system's answer to it,
            // and it then calls onExplanationNeeded or onPermissionResult on this activity.
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    /**
     * The lint check is suppressed because the only shown caller, enableLocationComponent, calls
     * this after PermissionsManager reports permission granted.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Stored so onDestroy can remove the updates it requests.
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);

        // Asks for a high-accuracy fix every 5000 ms, with results delivered no later than 5000 ms
        // after they are computed.
        LocationEngineRequest request = new LocationEngineRequest.Builder(5000)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(5000)
                .build();

        locationEngine.requestLocationUpdates(request, locationCallback, getMainLooper());
        // Also asks for the cached last fix, which can arrive before the first periodic update;
        // the two flags make the camera move and the forced update happen once, whichever result
        // comes first.
        locationEngine.getLastLocation(locationCallback);
    }

    /**
     * All three buttons take the primary colour from AppPrefs with "#" prepended, so the stored
     * value must be hex digits without the hash; Color.parseColor throws IllegalArgumentException
     * for anything else.
     */
    final void setupButtons() {

        FloatingActionButton searchButton = findViewById(R.id.fab);
        FloatingActionButton confirmButton = findViewById(R.id.fab_success);

        searchButton.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#" + new AppPrefs(this).getPrimaryColor())));

        confirmButton.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#" + new AppPrefs(this).getPrimaryColor())));


        searchButton.setOnClickListener(new PickLocationClickListener(this));
        confirmButton.setOnClickListener(new ConfirmLocationClickListener(this));

        locationButton = findViewById(R.id.get_location);
        locationButton.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#" + new AppPrefs(this).getPrimaryColor())));


        // Looks up the same view already held in locationButton and gives it the current-location
        // handler.
        findViewById(R.id.get_location).setOnClickListener(new CurrentLocationClickListener(this));

    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {

        // Stored before setStyle so the listeners created next can reach the map through the
        // activity.
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new MapPickerReadyListener(this, mapboxMap));
        mapboxMap.addOnCameraIdleListener(new MapCameraListener(this, mapboxMap));

    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
        Toast.makeText(this, getString(R.string.should_allow_permission), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            // The second pass through enableLocationComponent uses the style already on the map,
            // and its permission check now succeeds.
            enableLocationComponent(mapboxMap.getStyle());
        } else {
            Toast.makeText(this, getString(R.string.really_should_allow_perission), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1 moves the camera, and only when the map and
        // mapboxMap.getStyle() are both non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // The picked feature's geometry is cast to Point, and the camera then glides over 2000
            // ms to its latitude and longitude at zoom 14.
            CarmenFeature place = PlaceAutocomplete.getPlace(data);

            if (mapboxMap != null && mapboxMap.getStyle() != null)
                mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(((Point) place.geometry()).latitude(), ((Point) place.geometry()).longitude()))
                        .zoom(14.0)
                        .build()), 2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before setContentView so the layout is inflated with the chosen
        // language and layout direction. With multi-language on and language "en", English is
        // used; any other non-empty value becomes a Locale of that code. Otherwise DEFULT_LANG
        // decides: "en" gives English and any other value, e.g. "ar", gives Locale "fa".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            AppPrefs prefs = AppPrefs.getInstance(this);
            Resources resources;
            Configuration config;

            if (prefs.getMultiLanguage().equalsIgnoreCase("true")) {

                if (!prefs.getLanguage().equalsIgnoreCase("")) {
                    resources = getResources();
                    config = resources.getConfiguration();

                    if (prefs.getLanguage().equalsIgnoreCase("en")) {

                        config.setLayoutDirection(Locale.ENGLISH);
                        config.setLocale(Locale.ENGLISH);
                    } else {


                        config.setLayoutDirection(new Locale(prefs.getLanguage()));
                        config.setLocale(new Locale(prefs.getLanguage()));
                    }

                    // Writes the changed configuration back into the activity's Resources so
                    // strings and layout direction follow it.
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                } else {
                    if (!getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")) {

                        config = getResources().getConfiguration();
                        config.setLayoutDirection(new Locale("fa"));
                        config.setLocale(new Locale("fa"));

                    } else {

                        config = getResources().getConfiguration();
                        config.setLayoutDirection(Locale.ENGLISH);
                        config.setLocale(Locale.ENGLISH);
                    }

                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            } else {
                if (!getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")) {

                    config = getResources().getConfiguration();
                    config.setLayoutDirection(new Locale("fa"));
                    config.setLocale(new Locale("fa"));

                } else {

                    config = getResources().getConfiguration();
                    config.setLayoutDirection(Locale.ENGLISH);
                    config.setLocale(Locale.ENGLISH);
                }

                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        }

        // requestWindowFeature must come before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The map library must be initialised with the token before setContentView inflates the
        // MapView.
        Mapbox.getInstance(this, AppPrefs.getInstance(this).getMapToken());

        setContentView(R.layout.activity_map_picker);

        if (getIntent().getExtras() != null) {
            latitude = getIntent().getExtras().getString("lat");
            longitude = getIntent().getExtras().getString("long");
        }

        mapView = findViewById(R.id.mapView);
        // The MapView takes the saved state; getMapAsync later calls onMapReady on this activity.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is null if startLocationUpdates never ran, for example when permission was
        // refused.
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(locationCallback);
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionsToExplain, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionsToExplain, grantResults);
        // Hands the system result to PermissionsManager, which turns it into onExplanationNeeded
        // or onPermissionResult calls.
        permissionsManager.onRequestPermissionsResult(requestCode, permissionsToExplain, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MapView needs every activity lifecycle event passed to it in step; onStart, onResume,
        // onPause, onStop, onLowMemory, onSaveInstanceState and onDestroy each do so right after
        // super.
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }
}
