/*
 * Handles the server reply for the new-advertise form. It fills the form's field list, the
 * district selector for the user's city, the premium option and a locale-aware price watcher on
 * ActivityNewAdvertise. The response must be a JSON object with "fields" and "districts" arrays.
 * If either is missing, or any other required read fails with JSONException, the error view
 * appears with a RetryListener. The activity's views, such as fieldsRecycler, districtSelector,
 * premiumLayout and priceEdit, must already be bound when the reply arrives.
 */
package com.sytelor.app.charsoogh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.adapter.CityCategoryAdapter;
import app.adapter.FieldsAdapter;

import com.android.volley.Response;

import com.sytelor.app.charsoogh.utils.LocaleTextWatcher;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FieldsResponseListener implements Response.Listener<String> {
    final ActivityNewAdvertise activity;

    FieldsResponseListener(ActivityNewAdvertise activityNewAdvertise) {
        this.activity = activityNewAdvertise;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Status views are hidden before parsing; a parse error then brings the error view
            // back through showErrorView.
            this.activity.hideStatusViews();
            JSONObject resObj = new JSONObject(response);
            JSONArray districts = resObj.getJSONArray("districts");
            JSONArray fields = resObj.getJSONArray("fields");
            // Each entry of "fields" goes to FieldsAdapter as its own JSONObject, in server order.
            List<JSONObject> mainArr = new ArrayList<>();
            for (int i = 0; i < fields.length(); i++) {
                mainArr.add(fields.getJSONObject(i));
            }
            this.activity.fieldsRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
            this.activity.fieldsRecycler.setAdapter(new FieldsAdapter(this.activity, mainArr));
            List<String[]> districtsArr = new ArrayList<>();
            // Only the district whose id matches the stored city id contributes, compared as text
            // ignoring case. Its children become [id, title] pairs, e.g. {"id":7,"title":"North"}
            // gives ["7", "North"]. The loop stops at the first match.
            for (int j = 0; j < districts.length(); j = j + 1) {
                JSONObject dist = districts.getJSONObject(j);
                if (dist.get("id").toString().equalsIgnoreCase(this.activity.settings.getCityId())) {
                    JSONArray children = dist.getJSONArray("children");
                    for (int k = 0; k < children.length(); k++) {
                        String[] district = {children.getJSONObject(k).get("id").toString(), children.getJSONObject(k).get("title").toString()};
                        districtsArr.add(district);
                    }
                    break;
                }
            }
            // With no matching city, or a city with no children, the district row is hidden rather
            // than showing an empty selector.
            if (districtsArr.size() > 0) {
                this.activity.districtSelector.setAdapter(new CityCategoryAdapter(this.activity, R.layout.fields_row, districtsArr));
            } else {
                this.activity.findViewById(R.id.districtLL).setVisibility(View.GONE);
            }
            // The premium block is optional. If it is missing or fails to read, the premium fields
            // stay as they were. A price of "" or "0" turns premium off. Otherwise "xxxx" in the
            // text becomes the price, e.g. 5000; a missing settedCat leaves the category empty.
            try {
                JSONObject premium = resObj.getJSONObject("premium");
                this.activity.premiumPrice = premium.get("price").toString();
                if (this.activity.premiumPrice.equalsIgnoreCase("") || this.activity.premiumPrice.equalsIgnoreCase("0")) {
                    this.activity.premiumAvailable = false;
                    this.activity.premiumCategory = null;
                    this.activity.premiumLayout.setVisibility(View.GONE);
                } else {
                    this.activity.premiumAvailable = true;
                    this.activity.premiumCategory = premium.optString("settedCat").trim();
                    this.activity.premiumLayout.setVisibility(View.VISIBLE);
                    this.activity.premiumPriceText.setText((this.activity.getString(R.string.price_replace_important) + " " + this.activity.settings.getCurrency() + " " + this.activity.getString(R.string.price_replace_2_important)).replace("xxxx", this.activity.premiumPrice));
                }
            } catch (Exception e) {
            }
            // Picks the price watcher's locale by the same rules as BaseToolbarActivity.onCreate.
            // An explicit language applies when multi-language is on; otherwise DEFULT_LANG
            // decides, with "fa" for any default other than "en".
            Locale temp_locale = new Locale("fa");
            if (this.activity.settings.getMultiLanguage().equalsIgnoreCase("true")) {
                if (!this.activity.settings.getLanguage().equalsIgnoreCase("")) {
                    if (!this.activity.settings.getLanguage().equalsIgnoreCase("en")) {
                        temp_locale = new Locale(this.activity.settings.getLanguage());
                    } else {
                        temp_locale = Locale.ENGLISH;
                    }
                } else if (!this.activity.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")) {
                    temp_locale = new Locale("fa");
                } else {
                    temp_locale = Locale.ENGLISH;
                }
            } else if (!this.activity.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")) {
                temp_locale = new Locale("fa");
            } else {
                temp_locale = Locale.ENGLISH;
            }
            // Each successful response attaches one more watcher to priceEdit, using the chosen
            // locale.
            this.activity.priceEdit.addTextChangedListener(new LocaleTextWatcher(this.activity.priceEdit, temp_locale, 0));
        } catch (JSONException e) {
            e.printStackTrace();
            // The retry action is built from this listener instance.
            this.activity.showErrorView(new RetryListener(this));
        }
    }

}
