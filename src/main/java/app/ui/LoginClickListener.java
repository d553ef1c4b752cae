package app.ui;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    LoginClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
