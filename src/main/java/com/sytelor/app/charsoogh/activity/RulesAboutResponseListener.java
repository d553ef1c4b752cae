/*
 * Fills the rules/about screen from a JSON object reply. Its "desc" HTML is rendered into the
 * activity's text view, with images loaded by HtmlImageGetter and tappable links.
 */
package com.sytelor.app.charsoogh.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;

import com.android.volley.Response;

import com.sytelor.app.charsoogh.utils.HtmlImageGetter;

import org.json.JSONObject;

class RulesAboutResponseListener implements Response.Listener<String>{

    final ActivityRulesAbout activity;

    RulesAboutResponseListener(ActivityRulesAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Status views are hidden first. A malformed reply or a missing "desc" therefore leaves
        // the text empty, with no error view.
        activity.hideStatusViews();
        try {
            JSONObject res = new JSONObject(response);
            String html = res.get("desc").toString();
            activity.textView.setText(Html.fromHtml(html, new HtmlImageGetter(activity.textView, activity), null));
            activity.textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {}
    }
}
