/*
 * Writes the selected option's text into the FormField that FieldsAdapter passed in for a form
 * row, so reading field.value later gives the option's text.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.model.FormField;

import org.json.JSONObject;

/**
 * Keeps the chosen option of a drop-down row as the field's value.
 */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final FieldsAdapter adapter;
    final FormField field;
    final FieldsAdapter.SpinnerViewHolder holder;
    final JSONObject row;

    SpinnerSelectListener(FieldsAdapter adapter, FormField field, FieldsAdapter.SpinnerViewHolder holder, JSONObject row) {
        this.adapter = adapter;
        this.field = field;
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored value is the toString() of the selected spinner item; the position and id
        // arguments are not used.
        field.value = holder.spinner.getSelectedItem().toString();
    }

    /**
     * Clearing the selection leaves field.value as it was, either the last pick or its initial
     * empty default.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
