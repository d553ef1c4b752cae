package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the map picker at the chosen location, if any; the choice comes back with request code 3.
 */
class NewAdMapPickClickListener implements View.OnClickListener {
    final ActivityNewAdvertise activity;

    NewAdMapPickClickListener(ActivityNewAdvertise activity) {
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
