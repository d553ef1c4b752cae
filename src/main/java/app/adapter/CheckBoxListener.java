/*
 * Keeps a FieldsAdapter checkbox row's value in step with its boxes, in the same way
 * CheckBoxCheckedListener does for SortFieldsAdapter, but matching labels without regard to case.
 */
package app.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.model.FormField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the checked options of a checkbox row as the field's comma-joined value.
 */
class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final FieldsAdapter adapter;
    final FormField field;
    final CheckBox checkBox;

    CheckBoxListener(FieldsAdapter adapter, FormField field, CheckBox checkBox) {
        this.adapter = adapter;
        this.field = field;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String text = checkBox.getText().toString();
        List<String> items = new ArrayList<>();
        for (String s : field.value.split(",")) {
            // Matching ignores case. Example: a stored "red" is removed when the box labelled
            // "Red" changes, and "Red" is appended if that box is now checked.
            if (s.trim().length() > 0 && !s.equalsIgnoreCase(text))
                items.add(s);
        }
        if (isChecked)
            items.add(text);
        field.value = StringUtils.join(items, ",");
    }
}
