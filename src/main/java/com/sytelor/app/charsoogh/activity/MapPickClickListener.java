package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the map picker at the edited ad's location; the choice comes back with request code 3.
 */
class MapPickClickListener implements View.OnClickListener {
    final ActivityEditAdvertise activity;

    MapPickClickListener(ActivityEditAdvertise activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityMapPicker.class);
        intent.putExtra("lat", activity.latitude);
        intent.putExtra("long", activity.longitude);
        activity.startActivityForResult(intent, 3);
    }
}
