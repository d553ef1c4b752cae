/*
 * Volley success handler for the user's ads list. It hides the status views, parses the body as a
 * JSON array and shows it in a vertical list through MyAdsAdapter.
 */
package com.sytelor.app.charsoogh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.adapter.MyAdsAdapter;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;
import org.json.JSONException;

class MyAdsResponseListener implements Response.Listener<String> {
    final MyAdsActivity myAdsActivity;

    MyAdsResponseListener(MyAdsActivity activity) {
        myAdsActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        myAdsActivity.hideStatusViews();
        try {
            JSONArray jsonArray = new JSONArray(response);
            myAdsActivity.adsRecycler.setLayoutManager(new LinearLayoutManager(myAdsActivity, LinearLayoutManager.VERTICAL, false));
            myAdsActivity.adsRecycler.setAdapter(new MyAdsAdapter(myAdsActivity, jsonArray));
            // An empty array still gets an adapter, but the list is hidden and the ll_no_item
            // placeholder is shown.
            if (jsonArray.length() == 0) {
                myAdsActivity.adsRecycler.setVisibility(View.GONE);
                myAdsActivity.findViewById(R.id.ll_no_item).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A body that is not a JSON array is only logged, so no adapter is set and no
            // placeholder appears.
            e.printStackTrace();
        }
    }
}
