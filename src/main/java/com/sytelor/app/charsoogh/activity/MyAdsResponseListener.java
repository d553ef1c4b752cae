package com.sytelor.app.charsoogh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.adapter.MyAdsAdapter;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;
import org.json.JSONException;

class MyAdsResponseListener implements c.b.b.r.b_2<String> {
    final MyAdsActivity myAdsActivity;

    MyAdsResponseListener(MyAdsActivity activity) {
        myAdsActivity = activity;
    }

    @Override
    public void a(String response) {
        myAdsActivity.hideProgress();
        try {
            JSONArray jsonArray = new JSONArray(response);
            myAdsActivity.adsRecycler.setLayoutManager(new LinearLayoutManager(myAdsActivity, LinearLayoutManager.VERTICAL, false));
            myAdsActivity.adsRecycler.setAdapter(new MyAdsAdapter(myAdsActivity, jsonArray));
            if (jsonArray.length() == 0) {
                myAdsActivity.adsRecycler.setVisibility(View.GONE);
                myAdsActivity.findViewById(R.id.ll_no_item).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
