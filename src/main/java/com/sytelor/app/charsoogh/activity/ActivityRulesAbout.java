/*
 * Shows one server text page whose title and page id come from intent extras: onCreate builds the
 * toolbar, hides search, sets the footer (errors only printed) and calls fetchPage, which shows
 * loading and posts a RulesRequest to the API URL with RulesAboutResponseListener and
 * RulesErrorListener handling the reply.
 */
package com.sytelor.app.charsoogh.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Request;

import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

public class ActivityRulesAbout extends BaseToolbarActivity {

    TextView textView;
    String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules_about);

        textView = findViewById(R.id.textView);

        // getExtras() must be non-null here; both "title" and "pageId" are read without a check.
        String pageTitle = getIntent().getExtras().getString("title");
        pageId = getIntent().getExtras().getString("pageId");

        setupToolbar(this, pageTitle, getString(R.string.full_text));

        hideSearchIcon();

        try {
            setupFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchPage();
    }

    final void fetchPage() {
        showLoading();

        Request<String> request = new RulesRequest(this, Request.Method.POST,
                General.getInstance().getApiUrl(), new RulesAboutResponseListener(this), new RulesErrorListener(this));
        // Caching is off, so each opening fetches the page from the network instead of reusing an
        // earlier response.
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
