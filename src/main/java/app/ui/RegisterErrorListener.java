/*
 * Handles any Volley failure of the registration request by showing the connection-problem toast
 * and clearing the hosting login activity's status views.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

class RegisterErrorListener implements Response.ErrorListener {

    final RegisterFragment fragment;

    RegisterErrorListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.showToast(this.fragment.getString(R.string.connection_problem));
        this.fragment.loginActivity.hideStatusViews();
    }

}
