package app.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.CityAdapter;

/**
 * Filters the city list of a city dialog as the user types.
 */
public class CitySearchWatcher implements TextWatcher {

    final RecyclerView recyclerView;

    CitySearchWatcher(ProfileFragment fragment, RecyclerView recyclerView) {
        this(recyclerView);
    }

    public CitySearchWatcher(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((CityAdapter) recyclerView.getAdapter()).filter(s.toString());
    }
}
