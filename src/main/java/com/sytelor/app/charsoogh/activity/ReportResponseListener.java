/*
 * Handles the server reply to a report sent from SinglePage. A JSON "status" of true shows a
 * success toast and closes the page. Otherwise the page's error view is shown with a retry action
 * built from this listener, which keeps the body it was created with.
 */
package com.sytelor.app.charsoogh.activity;

import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONObject;

class ReportResponseListener implements Response.Listener<String> {
    final SinglePage page;
    final String body;

    ReportResponseListener(SinglePage page, String body) {
        this.page = page;
        this.body = body;
    }

    @Override
    public void onResponse(String response) {
        page.hideStatusViews();
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Any status other than "true", in any letter case, takes the error path.
            if (jsonObj.get("status").toString().equalsIgnoreCase("true")) {
                Toast.makeText(page, page.getString(R.string.your_report_added_successfully),
                        Toast.LENGTH_LONG).show();
                page.finish();
            } else {
                page.showErrorView(new ReportRetryAction(this));
            }
        } catch (Exception e) {
            // Any exception, such as unparsable JSON or a missing "status" key, uses a different
            // retry action from the false-status case.
            page.showErrorView(new ReportErrorRetryAction(this));
        }
    }
}
