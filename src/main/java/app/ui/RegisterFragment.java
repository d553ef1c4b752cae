/*
 * Collects phone, email and password for sign-up inside LoginActivity. onActivityCreated casts the
 * host, colours the submit card and attaches RegisterClickListener. validateInputs checks the
 * fields and toasts the first failure; register shows the host's loading state and queues a POST
 * on General's shared Volley queue, with RegisterResponseListener and RegisterErrorListener
 * receiving the outcome.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sytelor.app.charsoogh.activity.LoginActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

public class RegisterFragment extends Fragment {
    /**
     * Set in onActivityCreated; register calls it, so register must not run before that.
     */
    LoginActivity loginActivity;
    CardView registerButton;
    EditText phoneField, emailField, passwordField;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_frag, container, false);
        phoneField = view.findViewById(R.id.phone_et);
        emailField = view.findViewById(R.id.email_et);
        passwordField = view.findViewById(R.id.pass_et);
        registerButton = view.findViewById(R.id.sendRegisterToServer);
        return view;
    }

    /**
     * Hides the soft keyboard before showing the toast; failures in the focus lookup or hiding are
     * ignored, so the toast still appears.
     */
    final void showToast(String message) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getActivity().getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(getActivity());
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignore) {
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only for a non-empty string matching Android's EMAIL_ADDRESS pattern; null and "" both
     * give false through TextUtils.isEmpty.
     */
    public static boolean isValidEmail(CharSequence str) {
        return (!TextUtils.isEmpty(str) && Patterns.EMAIL_ADDRESS.matcher(str).matches());
    }

    /**
     * Caching is off, and with a max retry count of -1 Volley's DefaultRetryPolicy makes no second
     * attempt after the first failure.
     */
    final void register() {
        loginActivity.showLoading();
        Request<String> request = new RegisterRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new RegisterResponseListener(this), new RegisterErrorListener(this));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        General.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks run in the order phone, email, password and stop at the first failure, so only one
     * toast shows. The phone must start with "0" and be at least 10 characters: "0912345678"
     * passes, "912345678" fails. The password needs at least 6 characters.
     */
    final boolean validateInputs() {
        boolean check = false;
        int message_id;
        if (phoneField.getText().toString().startsWith("0") && phoneField.getText().toString().length() > 9) {
            if (isValidEmail(emailField.getText().toString())) {
                //Password length
                if (passwordField.getText().toString().length() > 5) {
                    check = true;
                } else {
                    message_id = R.string.password_should_be_at_least_6;
                    showToast(getString(message_id));
                }
            } else {
                message_id = R.string.wrong_email;
                showToast(getString(message_id));
            }
        } else {
            message_id = R.string.wrong_number_notice;
            showToast(getString(message_id));
        }
        return check;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // LoginActivity.
        loginActivity = (LoginActivity) getActivity();
        AppPrefs prefs = AppPrefs.getInstance(getActivity());
        registerButton.setCardBackgroundColor(Color.parseColor("#" + prefs.getPrimaryColor()));
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }
}
