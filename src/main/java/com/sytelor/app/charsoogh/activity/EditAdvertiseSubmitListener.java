/*
 * Submit handler for the edit-advertisement screen. It shows loading, runs the activity's field
 * validation, and then asks the FieldsAdapter for the first required field left empty. With none
 * left empty it submits. Otherwise it warns, scrolls toward that row and rebuilds the list so the
 * adapter starts at it. The status views are hidden on every path; on submit this happens before
 * submitAdvertise runs.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

import app.adapter.FieldsAdapter;

class EditAdvertiseSubmitListener implements View.OnClickListener{

    final ActivityEditAdvertise activity;

    EditAdvertiseSubmitListener(ActivityEditAdvertise activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        if (activity.validateFields()) {
            // findFirstRequiredEmpty returns a negative index when every required field has a
            // value. A null adapter fails this check and shows the warning.
            if (activity.fieldsRecycler.getAdapter() != null && ((FieldsAdapter) activity.fieldsRecycler.getAdapter()).findFirstRequiredEmpty() < 0) {
                activity.hideStatusViews();
                try {
                    activity.submitAdvertise();
                    // Exceptions from submitAdvertise are only printed. Loading has already been
                    // hidden.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.force_fields_must_have_value), Toast.LENGTH_LONG).show();
                if (activity.fieldsRecycler.getAdapter() != null) {
                    int firstIndex = ((FieldsAdapter) activity.fieldsRecycler.getAdapter()).findFirstRequiredEmpty();
                    // findViewByPosition returns null for a row that is not laid out, so this
                    // scroll works only for a visible row. The rebuild below covers the other
                    // case.
                    View errorRow = activity.fieldsRecycler.getLayoutManager().findViewByPosition(firstIndex);
                    if (errorRow != null)
                        errorRow.requestRectangleOnScreen(new Rect(0, 0, errorRow.getWidth(), errorRow.getHeight()), true);
                    FieldsAdapter adapter = (FieldsAdapter) activity.fieldsRecycler.getAdapter();
                    // Detaching the adapter and layout manager first makes the recycler drop its
                    // old views before the new adapter, given firstIndex, is attached.
                    activity.fieldsRecycler.setAdapter(null);
                    activity.fieldsRecycler.setLayoutManager(null);
                    // rebuild the list so that it scrolls to the first empty required field
                    adapter = new FieldsAdapter(activity, adapter.rows, adapter.fields, firstIndex);
                    activity.fieldsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    activity.fieldsRecycler.setAdapter(adapter);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = activity.getCurrentFocus();
                    if (view == null) {
                        // hideSoftInputFromWindow takes a view's window token. With nothing
                        // focused, a new View is used so the call still has a view.
                        view = new View(activity);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Focus is cleared from the rebuilt list after the keyboard is hidden.
                    activity.fieldsRecycler.clearFocus();
                }
            }
        }
        // Reached after failed validation or a missing required field; it removes the loading
        // state shown at the start.
        activity.hideStatusViews();
    }
}
