package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends StringRequest {
    final RegisterFragment fragment;

    RegisterRequest(RegisterFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "register");
        params.put("phone", fragment.phoneField.getText().toString());
        params.put("email", fragment.emailField.getText().toString());
        params.put("password", fragment.passwordField.getText().toString());
        return params;
    }
}
