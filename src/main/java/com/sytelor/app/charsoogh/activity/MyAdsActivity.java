/*
 * Screen that lists the signed-in user's ads. onCreate inflates the layout and toolbar, then
 * loadAds posts a my-ads request whose success and error listeners report back to this activity.
 * The error listener's retry calls loadAds again.
 */
package com.sytelor.app.charsoogh.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

/**
 * The signed-in user's own ads, each with show, edit, delete and upgrade.
 */
public class MyAdsActivity extends BaseToolbarActivity {

    RecyclerView adsRecycler;

    final void loadAds() {
        showLoading();
        Request<String> request = new MyAdsRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                new MyAdsResponseListener(this), new MyAdsErrorListener(this));
        // Caching is turned off for this request, so a reload after an edit or a deletion is not
        // answered from cache.
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ads);
        setupToolbar(this, getString(R.string.my_ads_title), "");
        hideSearchIcon();
        adsRecycler = findViewById(R.id.ads_recycler);
        loadAds();
    }
}
