/*
 * Keeps a static reference to the running application so callers without a Context can reach it
 * through getInstance. It creates a single Volley queue on first use and reuses it. It reads
 * AppPrefs for the API address and for the list of categories whose price is hidden.
 */
package com.sytelor.app.charsoogh.utils;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import ir.divarejahan.app.android.R;

/**
 * The application: holds the shared Volley queue and builds the API address.
 */
public class General extends Application {

    private static General instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, getInstance returns null.
        instance = this;
    }

    public static synchronized General getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (requestQueue == null) {
            // The queue is built from the application context, so it is not tied to any activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(req);
    }

    /**
     * Rebuilt on every call, because the stored protocol may switch to https at any time.
     */
    public String getApiUrl() {
        return new AppPrefs(this).getProtocol() + getString(R.string.api_address);
    }

    /**
     * True when catId is among the comma-separated category ids whose price is hidden.
     */
    public static boolean isPriceHidden(Context context, String catId) {
        for (String id : new AppPrefs(context).getZeroPrice().split(",")) {
            // Entries are trimmed, and blank ones are skipped, such as the single empty entry that
            // an empty setting splits into.
            if (id.trim().length() > 0 && id.trim().equals(catId)) return true;
        }
        return false;
    }
}
