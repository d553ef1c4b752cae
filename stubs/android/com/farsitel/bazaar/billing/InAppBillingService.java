// Stand-in for Bazaar's in-app billing service and purchase screen (they come with the Bazaar app, which
// is not available here). It answers as for a user who does not pay; only a test's own call to
// setPaidForTest makes the purchase screen answer paid.
package com.farsitel.bazaar.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private static final Set<String> ownedTokens = new HashSet<>();
    private static boolean paid;

    public static void setPaidForTest(boolean paid) {
        InAppBillingService.paid = paid;
    }

    /**
     * Any package name gets RESULT_OK here, whereas the real billing service reports whether
     * billing is supported.
     */
    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    /** The intent of the purchase screen for one product. */
    public static Intent getBuyIntent(String packageName, String sku, String developerPayload) {
        return new Intent("com.farsitel.bazaar.BUY").setPackage("com.farsitel.bazaar")
                .putExtra("packageName", packageName)
                .putExtra("sku", sku)
                .putExtra("developerPayload", developerPayload);
    }

    /** What the purchase screen answers to buyIntent: cancelled, unless a test made it pay. */
    public static Intent getPurchaseResult(Intent buyIntent) throws JSONException {
        if (!paid) {
            return new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        }
        String token = UUID.randomUUID().toString();
        ownedTokens.add(token);
        JSONObject purchase = new JSONObject()
                .put("orderId", token.substring(0, 8))
                .put("packageName", buyIntent.getStringExtra("packageName"))
                .put("productId", buyIntent.getStringExtra("sku"))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", buyIntent.getStringExtra("developerPayload"))
                .put("purchaseToken", token);
        return new Intent().putExtra(RESPONSE_CODE, RESULT_OK)
                .putExtra(INAPP_PURCHASE_DATA, purchase.toString());
    }

    public static int consumePurchase(String packageName, String purchaseToken) {
        return ownedTokens.remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
