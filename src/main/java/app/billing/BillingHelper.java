/*
 * Wraps InAppBillingService calls and turns them into callbacks. startSetup answers at once.
 * purchase records a request code and listener, then launches the buy screen. handleActivityResult
 * must be given the activity's results so it can match that code, turn the returned intent into a
 * BillingResult and Purchase, and notify the listener once. consumeAsync posts its work to the
 * main-thread handler, and dispose clears the pending listener and the queued work.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.farsitel.bazaar.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Talks to Bazaar's in-app billing service: setup, the purchase flow (the purchase screen is started
 * for a result and its answer comes back through handleActivityResult) and consumption.
 */
public class BillingHelper {
    /**
     * Only the application context is kept, so the helper does not hold on to the calling
     * activity.
     */
    final Context context;
    /**
     * Bound to the main looper, so consumeAsync work and its callback both run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tracks one pending purchase only: a second purchase call replaces the code and listener of
     * the first.
     */
    int requestCode;
    PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(OnSetupFinishedListener listener) {
        // Runs synchronously, so the listener is called before startSetup returns.
        int response = InAppBillingService.isBillingSupported(context.getPackageName());
        listener.onSetupFinished(new BillingResult(response, "Billing setup"));
    }

    public void purchase(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                         String developerPayload) {
        this.requestCode = requestCode;
        purchaseListener = listener;
        activity.startActivityForResult(InAppBillingService.getBuyIntent(activity.getPackageName(), sku,
                developerPayload), requestCode);
    }

    /**
     * Returns false for results that are not the pending purchase's; the activity handles those itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null)
            return false;
        // The listener is cleared before it is called, so a repeated or later result with the same
        // code returns false.
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // A missing intent or missing response extra counts as RESULT_ERROR.
        int response = data == null ? InAppBillingService.RESULT_ERROR
                : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_ERROR);
        String json = data == null ? null : data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        // A non-OK activity result wins over anything in the intent. For example, RESULT_CANCELED
        // with response RESULT_OK becomes RESULT_USER_CANCELED, and RESULT_OK with response OK but
        // no purchase JSON becomes RESULT_ERROR.
        if (resultCode != Activity.RESULT_OK)
            response = InAppBillingService.RESULT_USER_CANCELED;
        else if (json == null && response == InAppBillingService.RESULT_OK)
            response = InAppBillingService.RESULT_ERROR;
        if (response != InAppBillingService.RESULT_OK) {
            listener.onIabPurchaseFinished(new BillingResult(response, "Purchase not completed"), null);
            return true;
        }
        try {
            // Purchase parsing throws if productId or purchaseToken is missing; that case is
            // reported as an error with a null purchase.
            listener.onIabPurchaseFinished(new BillingResult(response, "Purchase completed"), new Purchase(json));
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new BillingResult(InAppBillingService.RESULT_ERROR,
                    "Bad purchase data"), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        // This is deferred, not run in the background: the service call runs on the main thread
        // when the posted runnable executes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int response = InAppBillingService.consumePurchase(context.getPackageName(), purchase.token);
                listener.onConsumeFinished(purchase, new BillingResult(response, "Consume finished"));
            }
        });
    }

    /**
     * After dispose, queued consumes never call their listeners, and handleActivityResult returns
     * false for the old purchase.
     */
    public void dispose() {
        purchaseListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface PurchaseFinishedListener {
        void onIabPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }
}
