package com.sytelor.app.charsoogh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;
import com.sytelor.app.charsoogh.utils.ValueFormatter;

import app.adapter.FieldsAdapter;
import app.adapter.ImageAdapter;
import app.model.FormField;

import ir.divarejahan.app.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new-ad form for the category chosen in ActvitySelectCategory ("catId", "catName" extras).
 */
public class ActivityNewAdvertise extends BaseToolbarActivity {

    boolean imagePickRequested = false;
    boolean premiumAvailable = false;
    boolean upgradeAfterSubmit = false;
    String premiumPrice = "";
    String premiumCategory;
    String catId = "";
    String latitude = "";
    String longitude = "";

    RecyclerView fieldsRecycler;
    RecyclerView imageList;
    Spinner districtSelector;
    EditText titleEdit;
    EditText descEdit;
    EditText priceEdit;
    TextView locationText;
    View premiumLayout;
    TextView premiumPriceText;
    CheckBox premiumCheck;

    final void loadForm() {
        showLoading();
        FieldsResponseListener listener = new FieldsResponseListener(this);
        Request<String> request = new AdFormRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                listener, new RetryListener(listener), catId, "");
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    /**
     * Title and description are required; the first empty one gets an error mark.
     */
    static boolean hasText(EditText editText, String error) {
        if (editText.getText().toString().trim().length() > 0)
            return true;
        editText.setError(error);
        editText.requestFocus();
        return false;
    }

    final boolean checkInputs() {
        return hasText(titleEdit, getString(R.string.enter_title)) && hasText(descEdit, getString(R.string.enter_description));
    }

    /**
     * The ad's fields as the server takes them, for both submit_ad and edit_ad.
     */
    static Map<String, String> adParams(EditText title, EditText desc, EditText price, Spinner district,
                                        RecyclerView fields, RecyclerView images, String lat, String lng) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("title", title.getText().toString().trim());
        params.put("content", desc.getText().toString().trim());
        params.put("price", ValueFormatter.format(price.getText().toString()));
        params.put("district_id", district.getSelectedItem() != null ? ((String[]) district.getSelectedItem())[0] : "");
        params.put("lat", lat);
        params.put("long", lng);
        JSONArray values = new JSONArray();
        for (FormField field : ((FieldsAdapter) fields.getAdapter()).getFields()) {
            JSONObject data = new JSONObject();
            data.put("meta_key", field.metaKey);
            data.put("selected_value", field.isNumeric.equalsIgnoreCase("yes") ? ValueFormatter.format(field.value) : field.value);
            data.put("type", field.rowType);
            values.put(data);
        }
        params.put("fields_data", values.toString());
        params.put("images", new JSONArray(((ImageAdapter) images.getAdapter()).captions).toString());
        return params;
    }

    final void submitAdvertise() throws JSONException {
        upgradeAfterSubmit = premiumAvailable && premiumCheck.isChecked();
        Map<String, String> params = adParams(titleEdit, descEdit, priceEdit, districtSelector, fieldsRecycler, imageList, latitude, longitude);
        params.put("cat_id", catId);
        params.put("premium", String.valueOf(upgradeAfterSubmit));
        showLoading();
        Request<String> request = new SubmitAdRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                new NewAdSubmitResponseListener(this), new SubmitErrorListener(this), "submit_ad", params);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    /**
     * A gallery pick (request code 1) or a camera thumbnail (2), sent as base64 JPEG.
     */
    static void addPickedImage(Activity activity, RecyclerView images, int requestCode, Intent data) throws IOException {
        Bitmap bitmap = requestCode == 1
                ? MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData())
                : (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        ((ImageAdapter) images.getAdapter()).addImage(bitmap, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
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
            addPickedImage(this, imageList, requestCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_advertise);
        catId = getIntent().getStringExtra("catId");
        setupToolbar(this, getString(R.string.new_adv_title_), getIntent().getStringExtra("catName"));
        hideSearchIcon();
        titleEdit = findViewById(R.id.title_et);
        descEdit = findViewById(R.id.desc_et);
        priceEdit = findViewById(R.id.price_et);
        districtSelector = findViewById(R.id.district_spinner);
        fieldsRecycler = findViewById(R.id.fields_recycler);
        imageList = findViewById(R.id.images_recycler);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageList.setAdapter(new ImageAdapter(this, new ArrayList<Bitmap>()));
        locationText = findViewById(R.id.location_tv);
        premiumLayout = findViewById(R.id.premium_ll);
        premiumPriceText = findViewById(R.id.premium_price_tv);
        premiumCheck = findViewById(R.id.premium_cb);
        findViewById(R.id.add_image_card).setOnClickListener(new NewAdImageClickListener(this));
        findViewById(R.id.location_card).setOnClickListener(new NewAdMapPickClickListener(this));
        findViewById(R.id.rules_tv).setOnClickListener(new RulesClickListener(this));
        findViewById(R.id.submit_card).setOnClickListener(new SubmitAdvertiseClickListener(this));
        loadForm();
    }
}
