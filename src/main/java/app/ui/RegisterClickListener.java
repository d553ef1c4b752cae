package app.ui;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.validateInputs()) {
            fragment.register();
        }
    }
}
