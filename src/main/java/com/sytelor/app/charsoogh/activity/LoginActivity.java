package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

/**
 * Sign-in screen: the phone form when the settings value "sms" is on, otherwise username and
 * password. The register form is shown in fragmant_container.
 */
public class LoginActivity extends BaseToolbarActivity {
    EditText phoneEditText, usernameInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        phoneEditText = findViewById(R.id.login_phone_et);
        usernameInput = findViewById(R.id.username_et);
        passwordInput = findViewById(R.id.password_et);
        CardView sendCodeCard = findViewById(R.id.send_code_card);
        CardView loginCard = findViewById(R.id.login_card);
        sendCodeCard.setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));
        loginCard.setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

        setupToolbar(this, getString(R.string.sign_in_title), "");
        hideSearchIcon();
        hideStatusViews();

        if (settings.getSms().equalsIgnoreCase("on")) {
            findViewById(R.id.password_form_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.phone_form_ll).setVisibility(View.GONE);
        }

        sendCodeCard.setOnClickListener(new LoginClickListener(this));
        loginCard.setOnClickListener(new PasswordLoginClickListener(this));
        findViewById(R.id.lost_password_tv).setOnClickListener(new LostPasswordClickListener(this));
        findViewById(R.id.register_tv).setOnClickListener(new RegisterClickListener(this));
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    final void login() {
        showLoading();
        Request<String> request = new LoginRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new LoginResponseListener(this), new LoginErrorListener(this));
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    final void requestLostPassword() {
        showLoading();
        Request<String> request = new LostPasswordRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new LostPasswordResponseListener(this), new LostPasswordErrorListener(this));
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    final void sendVerificationCode() {
        showLoading();
        Request<String> request = new SendCodeRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new SendCodeResponseListener(this), new LoginErrorListener(this));
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
