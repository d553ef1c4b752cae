/*
 * Appends each payment as a JSON object to one array, kept as text under "payments" in the
 * "payment_history" preferences file, and reads it back as PaymentItem objects. Every add and
 * every read parses the whole stored array again.
 */
package com.sytelor.app.charsoogh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.PaymentItem;

/**
 * The payments made on this device, kept as a JSON array in their own preferences file.
 */
public class PaymentHistory {

    private final SharedPreferences sp;

    public PaymentHistory(Context context) {
        sp = context.getSharedPreferences("payment_history", Context.MODE_PRIVATE);
    }

    private JSONArray load() {
        try {
            // A missing key gives "[]". Stored text that does not parse is treated as empty too,
            // so the next add replaces it with a one-item array.
            return new JSONArray(sp.getString("payments", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void add(String adId, String amount, String service) {
        try {
            JSONObject payment = new JSONObject();
            payment.put("ad", adId);
            payment.put("amount", amount);
            payment.put("service", service);
            // The date is stored as formatted local-time text with US digits, not as a timestamp.
            payment.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            sp.edit().putString("payments", load().put(payment).toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Newest first. */
    public List<PaymentItem> getAll() {
        JSONArray payments = load();
        List<PaymentItem> items = new ArrayList<>();
        // Iterates from the end because add appends.
        for (int i = payments.length() - 1; i >= 0; i--) {
            JSONObject p = payments.optJSONObject(i);
            // Entries that are not objects are skipped instead of failing the whole list.
            if (p == null) continue;
            items.add(new PaymentItem(p.optString("amount"), p.optString("service"), p.optString("ad"), p.optString("date")));
        }
        return items;
    }
}
