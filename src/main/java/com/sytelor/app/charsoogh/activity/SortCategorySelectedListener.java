package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A different category loads that category's fields.
 */
class SortCategorySelectedListener implements AdapterView.OnItemSelectedListener {

    final SortActivity activity;

    SortCategorySelectedListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String categoryId = ((String[]) activity.categorySpinner.getSelectedItem())[0];
        if (!categoryId.equals(activity.loadedCategory)) {
            activity.loadFields(categoryId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
