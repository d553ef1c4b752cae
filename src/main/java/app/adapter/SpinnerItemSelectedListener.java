/*
 * Writes the text of the selected sort-form drop-down option into the FormField that
 * SortFieldsAdapter passed in, so the field holds the option's text and not its position. Each new
 * selection overwrites field.value.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.model.FormField;

import org.json.JSONObject;

/**
 * Stores the chosen option's text; the "none matter" entry at index 0 is stored as its text too.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final SortFieldsAdapter adapter;
    final FormField field;
    final SortFieldsAdapter.SpinnerViewHolder holder;
    final JSONObject row;

    SpinnerItemSelectedListener(SortFieldsAdapter adapter, FormField field, SortFieldsAdapter.SpinnerViewHolder holder, JSONObject row) {
        this.adapter = adapter;
        this.field = field;
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the selection back from the holder's spinner instead of using position, and stores
        // the item's toString(), which is the option's display text.
        field.value = holder.spinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
