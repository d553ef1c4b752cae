/*
 * Click handler for the confirm button of the report-reasons dialog. It reads the chosen reason
 * from the adapter of the dialog's list.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.adapter.ReportReasonsAdapter;

import ir.divarejahan.app.android.R;

/**
 * Closes the reasons dialog and sends the reason selected in its list, if any.
 */
class ReportYesClickListener implements View.OnClickListener {

    final SinglePage page;
    final Dialog dialog;

    ReportYesClickListener(SinglePage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ReportReasonsAdapter adapter = (ReportReasonsAdapter) ((RecyclerView) dialog.findViewById(R.id.recycler)).getAdapter();
        // A selectedPosition of -1 means no reason was chosen. In that case, and when the adapter
        // is missing, confirming only closes the dialog.
        if (adapter != null && adapter.selectedPosition > -1) {
            page.sendPostRequest(adapter.reasons.get(adapter.selectedPosition));
        }
    }
}
