/*
 * Shows the registration form over the login screen: it makes the fragment container visible and
 * replaces its content with a RegisterFragment in a fading transaction.
 */
package com.sytelor.app.charsoogh.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.ui.RegisterFragment;

import ir.divarejahan.app.android.R;

class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.fragmant_container).setVisibility(View.VISIBLE);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        ft.replace(R.id.fragmant_container, new RegisterFragment(),
                "REGISTER_FRAG");
        // Adding the transaction to the back stack lets Back pop the form and return to the login
        // view.
        ft.addToBackStack("REGISTER_FRAG");

        ft.commit();
    }
}
