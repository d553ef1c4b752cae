package app.ui;

import ir.divarejahan.app.android.R;

/**
 * Any request error shows the generic connection toast and clears the login screen's loading
 * state.
 */
class RegisterErrorListener implements c.b.b.r.a_2 {

    final RegisterFragment fragment;

    RegisterErrorListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.w error) {
        this.fragment.showToast(this.fragment.getString(R.string.connection_problem));
        this.fragment.loginActivity.hideLoading();
    }

}
