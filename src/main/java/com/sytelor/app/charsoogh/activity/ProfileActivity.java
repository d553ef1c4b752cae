/*
 * Profile screen. onCreate fills the email field from settings and attaches a click listener to
 * the save card. saveProfile posts a profile request that reads the field when its body is built.
 * The shown error and retry listeners call saveProfile again.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.EditText;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import app.ui.RegisterFragment;

import ir.divarejahan.app.android.R;

/**
 * Edits the signed-in user's email.
 */
public class ProfileActivity extends BaseToolbarActivity {
    EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        emailEditText = findViewById(R.id.profile_email_et);
        CardView saveCard = findViewById(R.id.save_profile_card);
        // The stored primary colour has no leading '#', so one is added before parsing.
        // Color.parseColor throws if the value is malformed.
        saveCard.setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

        setupToolbar(this, getString(R.string.edit_profile_title), "");
        hideSearchIcon();
        hideStatusViews();

        // The field starts with the email held in settings, so saving without edits resends the
        // same address.
        emailEditText.setText(settings.getEmail());
        saveCard.setOnClickListener(new ProfileEmailClickListener(this));
    }

    /**
     * Delegates to the registration fragment's check, so both screens accept the same addresses.
     */
    static boolean isValidEmail(CharSequence email) {
        return RegisterFragment.isValidEmail(email);
    }

    final void saveProfile() {
        showLoading();
        Request<String> request = new ProfileSaveRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new ProfileSaveResponseListener(this), new ProfileSaveErrorListener(this));
        // Caching is off, so each save or retry goes to the server.
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
