/*
 * Click listener that only opens the page's report dialog. Nothing is sent by this tap.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final SinglePage page;

    ReportClickListener(SinglePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showReportDialog();
    }
}
