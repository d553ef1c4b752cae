/*
 * Parses the purchase JSON from the billing result, keeping the product id, payload and token,
 * along with the raw text for toString. BillingHelper uses the token for consumption.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it (its INAPP_PURCHASE_DATA JSON).
 */
public class Purchase {
    final String sku;
    final String developerPayload;
    final String token;
    final String originalJson;

    Purchase(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // getString throws JSONException when the key is missing, so a purchase without productId
        // or purchaseToken is never built.
        sku = obj.getString("productId");
        // optString gives a default instead of throwing, so a missing payload does not reject the
        // purchase.
        developerPayload = obj.optString("developerPayload");
        token = obj.getString("purchaseToken");
        originalJson = json;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
