/*
 * Writes every text change of an EditText straight into one FormField, so the field always holds
 * the current text.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import app.model.FormField;

/**
 * Keeps a text row's FormField value equal to its text. Used by FieldsAdapter and SortFieldsAdapter.
 */
class FieldTextWatcher implements TextWatcher {

    final RecyclerView.Adapter adapter;
    final FormField field;

    FieldTextWatcher(RecyclerView.Adapter adapter, FormField field) {
        this.adapter = adapter;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the final text is needed, so the other two callbacks do nothing; an emptied box
        // stores an empty string.
        field.value = s.toString();
    }
}
