package com.sytelor.app.charsoogh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;

import app.adapter.CityCategoryAdapter;
import app.adapter.SortFieldsAdapter;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the category's fields, and on the first answer the districts of the stored city. A row
 * with nothing to choose is hidden.
 */
class SortFieldsResponseListener implements Response.Listener<String> {

    final SortActivity activity;

    SortFieldsResponseListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideStatusViews();
        try {
            JSONObject resObj = new JSONObject(response);
            JSONArray fields = resObj.getJSONArray("fields");
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < fields.length(); i++) {
                rows.add(fields.getJSONObject(i));
            }
            activity.fieldsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            activity.fieldsRecycler.setAdapter(new SortFieldsAdapter(activity, rows));
            activity.fieldsLayout.setVisibility(rows.size() > 0 ? View.VISIBLE : View.GONE);

            if (activity.districtSpinner.getAdapter() == null) {
                List<String[]> districts = new ArrayList<>();
                districts.add(new String[]{"", activity.getString(R.string.all_districts)});
                JSONArray cities = resObj.getJSONArray("districts");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    if (city.get("id").toString().equalsIgnoreCase(activity.settings.getCityId())) {
                        JSONArray children = city.getJSONArray("children");
                        for (int k = 0; k < children.length(); k++) {
                            districts.add(new String[]{children.getJSONObject(k).get("id").toString(), children.getJSONObject(k).get("title").toString()});
                        }
                        break;
                    }
                }
                if (districts.size() > 1) {
                    activity.districtSpinner.setAdapter(new CityCategoryAdapter(activity, R.layout.city_row, districts));
                } else {
                    activity.districtLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            activity.showErrorView(new SortFieldsErrorListener(activity));
        }
    }
}
