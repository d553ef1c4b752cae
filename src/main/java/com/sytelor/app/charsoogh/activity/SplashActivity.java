package com.sytelor.app.charsoogh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytelor.app.charsoogh.utils.General;

import app.adapter.CityAdapter;
import app.adapter.LanguageAdapter;
import app.ui.CitySearchWatcher;
import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launcher: checks the connection and the licence, then loads the settings and routes to the
 * language or city choice, or to the main screen.
 */
public class SplashActivity extends BaseToolbarActivity {

    int retryCount = 0;
    AlertDialog.Builder updateDialogBuilder;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        handler.post(new InternetCheckRunnable(this));
    }

    void retryAfterDelay(Runnable task) {
        handler.postDelayed(task, 3000);
    }

    void requestLicense() {
        retryCount++;
        queue("license", new LicenseResponseListener(this), new SplashErrorListener(this));
    }

    /**
     * Runs once the licence is granted.
     */
    public void continueLaunch() {
        retryCount = 0;
        requestData();
    }

    void requestData() {
        retryCount++;
        showLoading();
        queue("settings", new SettingsResponseListener(this), new SettingsErrorListener(this));
    }

    /**
     * Shows the prepared update dialog first; its cancel button comes back here.
     */
    public void continueToMain() {
        if (updateDialogBuilder != null) {
            AlertDialog.Builder builder = updateDialogBuilder;
            updateDialogBuilder = null;
            builder.show();
            return;
        }
        showLoading();
        queue("home", new FeedResponseListener(this), new FeedErrorListener(this));
    }

    private void queue(String action, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Request<String> request = new SplashRequest(this, 1, General.getInstance().getApiUrl(), listener, errorListener, action);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    void showLanguageSelection() {
        List<String[]> langList = new ArrayList<>();
        try {
            JSONObject json = settings.getLanguages();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String lang = keys.next();
                langList.add(new String[]{lang, json.getJSONObject(lang).get("native_name").toString()});
            }
        } catch (Exception e) {
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_language);
        dialog.setCancelable(false);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerLang);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new LanguageAdapter(this, langList, dialog));
        dialog.show();
    }

    void showCitySelection(JSONArray cities) {
        showCityList(this, cities).setCancelable(false);
    }

    /**
     * The searchable city dialog of the splash and the main screen; entries lacking "id" or
     * "name" are left out.
     */
    static Dialog showCityList(Activity activity, JSONArray cities) {
        List<String[]> items = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            try {
                JSONObject city = cities.getJSONObject(i);
                items.add(new String[]{city.get("id").toString(), city.get("name").toString()});
            } catch (Exception e) {
            }
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_city);
        EditText editText = dialog.findViewById(R.id.editText_dialog);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerCity);
        editText.addTextChangedListener(new CitySearchWatcher(recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new CityAdapter(activity, items, dialog, "setting"));
        dialog.show();
        return dialog;
    }
}
