/*
 * Runnable that calls submitUpgrade again with the premium-category, premium and ladder flags held
 * by the owning listener.
 */
package com.sytelor.app.charsoogh.activity;

class PaymentFailedCallback implements Runnable {
    final PaymentResponseListener owner;

    PaymentFailedCallback(PaymentResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.upgradeActivity.submitUpgrade(owner.premiumCategoryFlag, owner.premiumFlag, owner.ladderFlag);
    }
}
