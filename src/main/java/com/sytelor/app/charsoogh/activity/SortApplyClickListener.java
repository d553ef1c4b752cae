/*
 * Gathers the filter choices on SortActivity into a result intent, returns it with RESULT_OK and
 * closes the activity. The district, category, search-text and extra-field sections are read only
 * when their layout is visible and their input exists. Each chosen filter becomes a string extra,
 * so a filter that was not chosen is simply absent from the intent. Prices are stripped of
 * grouping commas, stored back on the activity and sent as strings, and the extra fields are
 * packed into one JSON array string.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.utils.ValueFormatter;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.SortFieldsAdapter;
import app.model.FormField;

class SortApplyClickListener implements View.OnClickListener {
    final SortActivity activity;

    SortApplyClickListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (activity.districtLayout.getVisibility() == View.VISIBLE) {
            if (activity.districtSpinner != null && activity.districtSpinner.getAdapter() != null) {
                // Spinner items are string arrays, and only the first element is sent as the
                // district id.
                String[] value = (String[]) activity.districtSpinner.getSelectedItem();
                intent.putExtra("districtId", value[0]);
            }
        }
        String min = activity.minPriceEdt.getText().toString().trim();
        // Grouping commas are removed before parsing, so "1,500,000" becomes "1500000" and is
        // stored as 1500000.
        if (min.contains(",")) {
            min = min.replace(",", "");
        }
        if (min.length() > 0) {
            // values too long for an int are clamped
            if (min.length() > 9) {
                // For example, the ten-digit "1234567890" is stored as 999999999.
                activity.minPrice = 999999999;
            } else {
                activity.minPrice = Integer.parseInt(min);
            }
            // A negative entry such as "-5" is stored on the activity as -5 but is not sent.
            if (activity.minPrice > -1) {
                intent.putExtra("min_price", activity.minPrice + "");
            }
        }
        String max = activity.maxPriceEdt.getText().toString().trim();
        if (max.contains(",")) {
            max = max.replace(",", "");
        }
        if (max.length() > 0) {
            if (max.length() > 9) {
                activity.maxPrice = 999999999;
            } else {
                activity.maxPrice = Integer.parseInt(max);
            }
            if (activity.maxPrice > -1) {
                // a clamped maximum is sent with extra digits to act as no upper bound
                if (activity.maxPrice == 999999999) {
                    // For example, a clamped maximum is sent as "999999999999999".
                    intent.putExtra("max_price", activity.maxPrice + "999999");
                } else {
                    intent.putExtra("max_price", activity.maxPrice + "");
                }
            }
        }
        // The check boxes add their extra only when checked; an unchecked box leaves the extra out
        // rather than sending "false".
        if (activity.featuredCheck.isChecked()) {
            intent.putExtra("featured", "true");
        }
        if (activity.findViewById(R.id.category_ll).getVisibility() == View.VISIBLE) {
            if (activity.categorySpinner.getAdapter() != null) {
                String[] value = (String[]) activity.categorySpinner.getSelectedItem();
                intent.putExtra("category", value[0]);
            }
        }
        if (activity.pictureCheck.isChecked()) {
            intent.putExtra("picture", "true");
        }
        if (activity.findViewById(R.id.searchItemLL).getVisibility() == View.VISIBLE) {
            // The search text is read only when the activity's searchItem is already non-null, and
            // the field's current text then replaces it.
            if (activity.searchItem != null) {
                activity.searchItem = activity.searchItemEdt.getText().toString();
                intent.putExtra("search_item", activity.searchItem);
            }
        }
        if (activity.fieldsLayout.getVisibility() == View.VISIBLE) {
            if (activity.fieldsRecycler.getAdapter() != null &&
                    activity.fieldsRecycler.getAdapter().getItemCount() > 0) {
                SortFieldsAdapter fieldsAdapter =
                        (SortFieldsAdapter) activity.fieldsRecycler.getAdapter();
                JSONArray values = new JSONArray();
                // Each field becomes an object holding its meta_key, selected_value and type, in
                // adapter order.
                for (FormField field : fieldsAdapter.getValues()) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("meta_key", field.metaKey);
                        // A value that is empty, made only of commas (e.g. ",,"), or equal to the
                        // none_matter string is sent as an empty selected_value. The field still
                        // appears in the array, but with no selection.
                        if (field.value.trim().equalsIgnoreCase("") ||
                                field.value.trim().replace(",", "").length() <= 0 ||
                                field.value.trim().equalsIgnoreCase(activity.getResources().getString(
                                        R.string.none_matter))) {
                            data.put("selected_value", "");
                        } else {
                            // Fields whose isNumeric is "yes" in any letter case are passed
                            // through ValueFormatter.format before being sent; other fields go as
                            // typed.
                            data.put("selected_value",
                                    field.isNumeric.equalsIgnoreCase("yes") ?
                                            ValueFormatter.format(field.value) : field.value);
                        }
                        data.put("type", field.rowType);
                        values.put(data);
                    } catch (Exception e) {
                    }
                }
                // If no field object was added, fields_data is left out and activity.fieldsData
                // keeps whatever it held before.
                if (values.length() > 0) {
                    activity.fieldsData = values;
                    intent.putExtra("fields_data", activity.fieldsData.toString());
                }
            }
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
