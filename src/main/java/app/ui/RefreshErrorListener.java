package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

/**
 * A failed refresh keeps the list as it was.
 */
class RefreshErrorListener implements Response.ErrorListener {

    final HomeFragment fragment;

    RefreshErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.isPaging = false;
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
    }
}
