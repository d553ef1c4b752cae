package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.divarejahan.app.android.R;

/**
 * A failed page is asked again on the next scroll.
 */
class PageErrorListener implements Response.ErrorListener {

    final HomeFragment fragment;

    PageErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.isPaging = false;
        fragment.page--;
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
    }
}
