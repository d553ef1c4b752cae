package com.sytelor.app.charsoogh.activity;

import android.view.View;

/**
 * Moves the camera and the pin to the device's last fix, asking for permission first if needed.
 */
class CurrentLocationClickListener implements View.OnClickListener {
    final ActivityMapPicker picker;

    CurrentLocationClickListener(ActivityMapPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The next fix moves the camera and the pin again.
        picker.initialCameraSet = false;
        picker.locationApplied = false;
        picker.enableLocationComponent(picker.mapboxMap.getStyle());
    }
}
