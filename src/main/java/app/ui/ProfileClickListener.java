package app.ui;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ProfileActivity.class));
    }
}
