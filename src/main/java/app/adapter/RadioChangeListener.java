/*
 * For FieldsAdapter radio rows, copies the label of the newly checked RadioButton, found in the
 * group by its id, into the FormField, so the value is the visible text.
 */
package app.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.FormField;

/**
 * Keeps the checked option of a radio row as the field's value.
 */
class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    final FieldsAdapter adapter;
    final FieldsAdapter.FieldViewHolder holder;
    final FormField field;

    RadioChangeListener(FieldsAdapter adapter, FieldsAdapter.FieldViewHolder holder, FormField field) {
        this.adapter = adapter;
        this.holder = holder;
        this.field = field;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck reports -1, which is no choice.
        if (checkedId == -1)
            return;
        // The button is looked up by the id the group reports, so every button in the group needs
        // a distinct id.
        field.value = ((RadioButton) group.findViewById(checkedId)).getText().toString();
    }
}
