/*
 * Runs the upgrade screen for a single ad. onCreate reads the market and product ids from
 * settings, finds the plan cards, price texts and pay button, gives each one a listener holding
 * this activity, and then loads upgrade_info. All three POST requests go through UpgradeRequest in
 * the same way: show the loading view, turn off Volley's cache, and queue through General.
 * requestUpgrade fetches a payment page from the server. The in-app route starts with initBazaar
 * and ends with submitUpgrade reporting the purchase, and onDestroy disposes the billing helper.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import app.billing.BillingHelper;
import app.billing.Purchase;

import ir.divarejahan.app.android.R;

/**
 * Upgrades one ad ("postId" extra): plan 1 premium category, 2 ladder, 3 featured, 4 ladder and
 * featured. With Bazaar as the market and installed, plans are bought in-app; otherwise the server's
 * payment page opens in the browser.
 */
public class UpgradeActivity extends BaseToolbarActivity {
    /**
     * Static, so every instance shares them; each onCreate overwrites them from settings.
     */
    static String premiumCategorySku = "", ladderSku = "", premiumSku = "";

    /**
     * These start as "" so none is null before use; getStringExtra replaces postId with null when
     * the intent lacks the extra.
     */
    String postId = "", market = "", postStatus = "", categoryPrice = "", postCategory = "",
            selectedCategory = "", isPaid = "", featured = "", postTitle = "";
    int ladderPrice, featuredPrice, selectedPlan;
    CardView plan1Card, plan2Card, plan3Card, plan4Card, plan1Header, plan2Header, plan3Header, plan4Header, payCard;
    TextView categoryPriceText, ladderPriceText, featuredPriceText, totalPriceText;

    BillingHelper billingHelper;
    boolean billingReady = false;
    BillingHelper.PurchaseFinishedListener purchaseListener;
    BillingHelper.ConsumeFinishedListener consumeFinishedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        postId = getIntent().getStringExtra("postId");
        market = settings.getMarket();
        // Read on every creation, so new product ids stored in settings take effect the next time
        // the screen opens.
        premiumCategorySku = settings.getSkuCategories();
        ladderSku = settings.getSkuLadder();
        premiumSku = settings.getSkuFeatured();

        plan1Card = findViewById(R.id.plan1_card);
        plan2Card = findViewById(R.id.plan2_card);
        plan3Card = findViewById(R.id.plan3_card);
        plan4Card = findViewById(R.id.plan4_card);
        plan1Header = findViewById(R.id.plan1_header);
        plan2Header = findViewById(R.id.plan2_header);
        plan3Header = findViewById(R.id.plan3_header);
        plan4Header = findViewById(R.id.plan4_header);
        categoryPriceText = findViewById(R.id.category_price_tv);
        ladderPriceText = findViewById(R.id.ladder_price_tv);
        featuredPriceText = findViewById(R.id.featured_price_tv);
        totalPriceText = findViewById(R.id.total_price_tv);
        payCard = findViewById(R.id.pay_card);
        // The stored colour lacks the '#', so one is added; a value that is not valid hex makes
        // Color.parseColor throw IllegalArgumentException.
        payCard.setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

        plan1Card.setOnClickListener(new UpgradeTier1Listener(this));
        plan2Card.setOnClickListener(new UpgradeTier2Listener(this));
        plan3Card.setOnClickListener(new UpgradeTier3Listener(this));
        plan4Card.setOnClickListener(new UpgradeTier4Listener(this));
        payCard.setOnClickListener(new SubmitClickListener(this));

        setupToolbar(this, getString(R.string.upgrade_label), "");
        hideSearchIcon();
        loadUpgradeInfo();
    }

    final void loadUpgradeInfo() {
        // The error listener doubles as the retry action: showErrorView receives it, and its run
        // calls this method again.
        showLoading();
        // The three plan values are null, so the body carries only action, id and user_id.
        Request<String> request = new UpgradeRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                new UpgradeResponseListener(this), new UpgradeErrorListener(this), "upgrade_info", postId, null, null, null);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    /** The pay button shows once a plan is chosen. */
    final void onPlanSelected() {
        payCard.setVisibility(View.VISIBLE);
    }

    /** Asks the server for the payment page of the chosen upgrade and opens it in the browser. */
    final void requestUpgrade(String id, String category, String featured, String ladder) {
        showLoading();
        // The ad id comes from the caller rather than postId; a null category, featured or ladder
        // leaves that field out of the body.
        Request<String> request = new UpgradeRequest(this, Request.Method.POST, General.getInstance().getApiUrl(),
                new OpenUrlResponseListener(this), new UpgradeUrlErrorListener(this), "upgrade_url", id, category, featured, ladder);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    /** Reports an in-app purchase, already consumed, to the server. */
    final void submitUpgrade(String premiumCategory, String premium, String ladder) {
        showLoading();
        // The response listener keeps the three values, and the error listener is built from it
        // rather than from the activity.
        PaymentResponseListener listener = new PaymentResponseListener(this, premiumCategory, premium, ladder);
        // Method 1 is Volley's Request.Method.POST. The premium argument fills UpgradeRequest's
        // featured slot, so the server receives it as "featured".
        Request<String> request = new UpgradeRequest(this, 1, General.getInstance().getApiUrl(),
                listener, new PaymentErrorListener(listener), "upgrade_paid", postId, premiumCategory, premium, ladder);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    final void initBazaar() {
        billingHelper = new BillingHelper(this);
        // Both finish listeners are set before startSetup runs, so nothing reached from the setup
        // callback finds them null.
        purchaseListener = new UpgradePurchaseListener(this);
        consumeFinishedListener = new ConsumeFinishedListener(this);
        billingHelper.startSetup(new BillingSetupListener(this));
    }

    final boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks for no extra package data; a missing package throws
            // NameNotFoundException, which becomes false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A purchase counts only if it carries this user's payload. */
    final boolean isPurchaseValid(Purchase purchase) {
        // The expected payload is never null, so a purchase without one compares unequal instead
        // of throwing.
        return settings.getPurchasePayload(this).equals(purchase.getDeveloperPayload());
    }

    final void showPaymentResult(String msg) {
        // The OK button has no listener; a button click dismisses an AlertDialog by itself, so
        // nothing more happens.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.upgrade_ok, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; the default handling runs only when there is
        // no helper or the helper returns false.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            // Nulled after dispose so a later onActivityResult passes straight to the default
            // handling.
            billingHelper.dispose();
            billingHelper = null;
        }
    }
}
