/*
 * Handles the server reply that carries the ad-edit screen's custom fields and city districts. It
 * fills the fields list, offers the saved city's districts in a spinner or hides that row, picks a
 * locale for the price input's text watcher and then shows the content. A JSON error instead shows
 * an error view whose retry action wraps this same listener.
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

class DistrictsResponseListener implements Response.Listener<String> {

    final ActivityEditAdvertise activity;

    DistrictsResponseListener(ActivityEditAdvertise activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        try {
            // Status views are hidden before parsing, so a JSON failure below goes straight to the
            // error view.
            activity.hideStatusViews();

            JSONObject res = new JSONObject(response);
            JSONArray districts = res.getJSONArray("districts");
            // Both arrays are required: getJSONArray throws JSONException when either key is
            // missing, which lands in the catch.
            JSONArray fields = res.getJSONArray("fields");

            List<JSONObject> fieldsList = new ArrayList<>();
            for (int k = 0; k < fields.length(); k++) {
                fieldsList.add(fields.getJSONObject(k));
            }

            activity.fieldsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
            // The fields adapter is set before districts are read, so it stays in place even if
            // district parsing fails later.
            activity.fieldsRecycler.setAdapter(new FieldsAdapter(activity,fieldsList));


            List<String[]> districtList = new ArrayList<>();
            for (int l = 0; l < districts.length(); l++) {
                // Ids are compared as text, ignoring case, and the loop stops at the first
                // matching city; only that city's children become [id, title] pairs.
                if(districts.getJSONObject(l).get("id").toString().equalsIgnoreCase(activity.settings.getCityId())){
                    JSONArray children = districts.getJSONObject(l).getJSONArray("children");
                    for(int k = 0; k < children.length();k++){
                        districtList.add(new String[]{children.getJSONObject(k).get("id").toString(),children.getJSONObject(k).get("title").toString()});
                    }
                    break;
                }
            }

            // With no matching city, or a city without children, the list is empty and the whole
            // district row is hidden.
            if(districtList.size() > 0){
                activity.districtSpinner.setAdapter(new CityCategoryAdapter(activity,R.layout.fields_row,districtList));
            }else {
                activity.findViewById(R.id.districtLL).setVisibility(View.GONE);
            }

            // Persian is the fallback, and English is used only where the chosen language or the
            // default-language resource is "en". Example: with multi-language on and an empty
            // stored language, a resource value of "ar" still gives Persian.
            Locale loc = new Locale("fa");
            if(activity.settings.getMultiLanguage().equalsIgnoreCase("true")){
                if(!activity.settings.getLanguage().equalsIgnoreCase("")){
                    if(!activity.settings.getLanguage().equalsIgnoreCase("en")){
                        loc = new Locale(activity.settings.getLanguage());
                    }else {
                        loc = Locale.ENGLISH;
                    }
                }else {
                    if(!activity.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")){
                        loc = new Locale("fa");
                    }else {
                        loc = Locale.ENGLISH;
                    }
                }
            }else {
                if(!activity.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")){
                    loc = new Locale("fa");
                }else {
                    loc = Locale.ENGLISH;
                }
            }

            activity.priceInput.addTextChangedListener(new LocaleTextWatcher(activity.priceInput, loc, 0));

            activity.showContent();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showErrorView(new EditRetryAction(this));
        }
    }
}
