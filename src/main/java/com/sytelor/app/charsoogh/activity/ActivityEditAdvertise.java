package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import app.adapter.CityCategoryAdapter;
import app.adapter.ImageAdapter;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad form filled with one of the user's ads ("postId", "catId", "catName" extras); saves with
 * edit_ad.
 */
public class ActivityEditAdvertise extends BaseToolbarActivity {

    String postId = "";
    String catId = "";
    String latitude = "";
    String longitude = "";

    RecyclerView fieldsRecycler;
    RecyclerView imagesRecycler;
    Spinner districtSpinner;
    EditText titleEdit;
    EditText descEdit;
    EditText priceInput;
    TextView locationText;

    final void loadForm() {
        showLoading();
        DistrictsResponseListener formListener = new DistrictsResponseListener(this);
        Request<String> request = new AdFormRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                new EditFormResponseListener(this, formListener), new EditRetryAction(formListener), catId, postId);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    final void showContent() {
        hideStatusViews();
        findViewById(R.id.form_sv).setVisibility(View.VISIBLE);
    }

    /**
     * Puts the ad's own values into the form built from the same answer.
     */
    final void fillForm(JSONObject ad) throws JSONException {
        titleEdit.setText(ad.get("title").toString());
        descEdit.setText(ad.get("content").toString());
        priceInput.setText(ad.get("price").toString());
        latitude = ad.get("lat").toString();
        longitude = ad.get("long").toString();
        if (latitude.length() > 0)
            locationText.setText(latitude + ", " + longitude);
        if (districtSpinner.getAdapter() != null) {
            CityCategoryAdapter districts = (CityCategoryAdapter) districtSpinner.getAdapter();
            for (int i = 0; i < districts.items.size(); i++) {
                if (districts.items.get(i)[0].equalsIgnoreCase(ad.get("district_id").toString()))
                    districtSpinner.setSelection(i);
            }
        }
        JSONArray images = ad.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            byte[] jpeg = Base64.decode(images.getString(i), Base64.DEFAULT);
            ((ImageAdapter) imagesRecycler.getAdapter()).addImage(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), images.getString(i));
        }
    }

    final boolean validateFields() {
        return ActivityNewAdvertise.hasText(titleEdit, getString(R.string.enter_title))
                && ActivityNewAdvertise.hasText(descEdit, getString(R.string.enter_description));
    }

    final void submitAdvertise() throws JSONException {
        Map<String, String> params = ActivityNewAdvertise.adParams(titleEdit, descEdit, priceInput, districtSpinner,
                fieldsRecycler, imagesRecycler, latitude, longitude);
        params.put("id", postId);
        params.put("cat_id", catId);
        showLoading();
        Request<String> request = new SubmitAdRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                new SubmitResponseListener(this), new SubmitErrorListener(this), "edit_ad", params);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == 3) {
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("long");
            locationText.setText(latitude + ", " + longitude);
            return;
        }
        try {
            ActivityNewAdvertise.addPickedImage(this, imagesRecycler, requestCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_advertise);
        postId = getIntent().getStringExtra("postId");
        catId = getIntent().getStringExtra("catId");
        setupToolbar(this, getString(R.string.edit_ad_title), getIntent().getStringExtra("catName"));
        hideSearchIcon();
        titleEdit = findViewById(R.id.title_et);
        descEdit = findViewById(R.id.desc_et);
        priceInput = findViewById(R.id.price_et);
        districtSpinner = findViewById(R.id.district_spinner);
        fieldsRecycler = findViewById(R.id.fields_recycler);
        imagesRecycler = findViewById(R.id.images_recycler);
        imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesRecycler.setAdapter(new ImageAdapter(this, new ArrayList<Bitmap>()));
        locationText = findViewById(R.id.location_tv);
        findViewById(R.id.add_image_card).setOnClickListener(new AddImageClickListener(this));
        findViewById(R.id.location_card).setOnClickListener(new MapPickClickListener(this));
        findViewById(R.id.rules_tv).setOnClickListener(new EditAdRulesClickListener(this));
        findViewById(R.id.submit_card).setOnClickListener(new EditAdvertiseSubmitListener(this));
        loadForm();
    }
}
