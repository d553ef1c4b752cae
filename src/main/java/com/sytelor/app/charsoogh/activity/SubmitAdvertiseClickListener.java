/*
 * Handles the submit button of the new advertise screen. Once checkInputs passes, the fields
 * adapter must report no empty required field (findFirstRequiredEmpty below 0) before
 * submitAdvertise runs. Otherwise it shows a toast and rebuilds the fields list with a new adapter
 * given the first empty row, then hides the keyboard and clears focus.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.adapter.FieldsAdapter;

import ir.divarejahan.app.android.R;

import org.json.JSONException;

class SubmitAdvertiseClickListener implements View.OnClickListener {
    final ActivityNewAdvertise activity;

    SubmitAdvertiseClickListener(ActivityNewAdvertise activityNewAdvertise) {
        activity = activityNewAdvertise;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkInputs()) {
            // A null adapter also counts as incomplete and goes to the toast branch, where nothing
            // further is done.
            if (activity.fieldsRecycler.getAdapter() != null && ((FieldsAdapter) activity.fieldsRecycler.getAdapter()).findFirstRequiredEmpty() < 0) {
                try {
                    activity.submitAdvertise();
                } catch (JSONException e) {
                    // A JSONException while building the submission is only logged; the user sees
                    // no message.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.should_enter_force_fields), Toast.LENGTH_LONG).show();

                if (activity.fieldsRecycler.getAdapter() != null) {
                    int firstEmptyRow = ((FieldsAdapter) activity.fieldsRecycler.getAdapter()).findFirstRequiredEmpty();
                    // findViewByPosition returns null when that row is not laid out, for example
                    // when it is scrolled off screen, and the scroll request is then skipped.
                    View errorRow = activity.fieldsRecycler.getLayoutManager().findViewByPosition(firstEmptyRow);
                    if (errorRow != null)
                        errorRow.requestRectangleOnScreen(new Rect(0, 0, errorRow.getWidth(), errorRow.getHeight()), true);
                    FieldsAdapter oldAdapter = (FieldsAdapter) activity.fieldsRecycler.getAdapter();
                    // The adapter and layout manager are both detached before new ones are set, so
                    // the list is built again from its first row.
                    activity.fieldsRecycler.setAdapter(null);
                    activity.fieldsRecycler.setLayoutManager(null);
                    // The new adapter reuses the old rows and fields and also receives the index
                    // of the empty row.
                    FieldsAdapter jumpAdapter = new FieldsAdapter(activity,
                            oldAdapter.rows, oldAdapter.fields, firstEmptyRow);
                    activity.fieldsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    activity.fieldsRecycler.setAdapter(jumpAdapter);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focused = activity.getCurrentFocus();
                    // Without a focused view, a fresh View supplies the window token for
                    // hideSoftInputFromWindow.
                    if (focused == null) {
                        focused = new View(activity);
                    }
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    activity.fieldsRecycler.clearFocus();

                }
            }
        }


    }
}
