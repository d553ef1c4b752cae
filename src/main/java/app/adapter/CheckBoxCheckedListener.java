/*
 * Rebuilds a FormField's comma-joined value whenever one checkbox of a SortFieldsAdapter checkbox
 * row changes. The box's label is removed from the stored list and added back only when the box is
 * now checked.
 */
package app.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.model.FormField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the field's value as the comma-joined labels of its checked boxes, without blanks.
 */
class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SortFieldsAdapter adapter;
    final FormField field;
    final CheckBox checkBox;

    CheckBoxCheckedListener(SortFieldsAdapter adapter, FormField field, CheckBox checkBox) {
        this.adapter = adapter;
        this.field = field;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String label = checkBox.getText().toString();
        List<String> values = new ArrayList<>();
        for (String value : field.value.split(",")) {
            // Blank entries and exact matches of the label are dropped. Example: value "a,,b" with
            // label "b" unchecked becomes "a"; checked, it becomes "a,b", with the label moved to
            // the end.
            if (value.trim().length() > 0 && !value.equals(label)) {
                values.add(value);
            }
        }
        if (isChecked) {
            values.add(label);
        }
        field.value = StringUtils.join(values, ",");
    }
}
