/*
 * Once a Mapbox style has loaded, registers the default marker bitmap with the style, drops a
 * titled marker at the holder's coordinates and centres the camera on them.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import ir.divarejahan.app.android.R;

class MapMarkerCallback implements Style.OnStyleLoaded {

    final LocationHolder holder;
    final MapboxMap map;

    MapMarkerCallback(LocationHolder holder,MapboxMap map){
        this.holder = holder;
        this.map = map;
    }
    @Override
    public void onStyleLoaded(Style style) {
        Bitmap icon = BitmapFactory.decodeResource(
                holder.parent.page.getResources(), R.drawable.mapbox_marker_icon_default);
        // Adding an image needs a loaded style, which this callback has by the time it runs.
        style.addImage("marker-icon-id", icon);
        map.addMarker(new MarkerOptions().position(new LatLng(holder.latitude, holder.longitude)).title(holder.parent.page.getString(R.string.ad_location_title)));

        // The camera targets the same coordinates as the marker, so the marker sits at the centre
        // of the view at zoom 14.
        CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(holder.latitude, holder.longitude))  // Sets the new camera position
                .zoom(14)
                .tilt(10)
                .build(); // Creates a CameraPosition from the builder

        map.setCameraPosition(position);
    }
}
