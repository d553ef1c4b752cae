package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class ReportResponseListener implements c.b.b.r.b_2<String> {
    final SinglePage page;
    final String body;

    ReportResponseListener(SinglePage page, String body) {
        this.page = page;
        this.body = body;
    }

    @Override
    public void a(String response) {
        // Hides the loading view before parsing, so it is cleared on every path, including
        // failures.
        page.hideLoading();
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Success only when "status" reads "true", ignoring case; anything else is a refusal,
            // and a parse error gets its own retry action.
            if (jsonObj.get("status").toString().equalsIgnoreCase("true")) {
                Toast.makeText(page, page.getString(R.string.your_report_added_successfully),
                        Toast.LENGTH_LONG).show();
                page.finish();
            } else {
                page.showErrorView(new ReportRetryAction(this));
            }
        } catch (Exception e) {
            page.showErrorView(new ReportErrorRetryAction(this));
        }
    }
}
