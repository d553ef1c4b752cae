/*
 * Mirrors RadioChangeListener for SortFieldsAdapter radio rows: the value becomes the checked
 * button's label.
 */
package app.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.FormField;

/**
 * Stores the checked button's text. The -1 sent by clearCheck is ignored.
 */
class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final SortFieldsAdapter adapter;
    final SortFieldsAdapter.FieldViewHolder holder;
    final FormField field;

    RadioCheckedListener(SortFieldsAdapter adapter, SortFieldsAdapter.FieldViewHolder holder, FormField field) {
        this.adapter = adapter;
        this.holder = holder;
        this.field = field;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            // SortFieldsAdapter gives each button the id position + i + 1024, so this lookup
            // within the group finds the button just checked.
            field.value = ((RadioButton) group.findViewById(checkedId)).getText().toString();
        }
    }
}
