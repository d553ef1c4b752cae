/*
 * Retry action for the payment error dialog. It resubmits the upgrade with the same three flags
 * that the owning response listener holds.
 */
package com.sytelor.app.charsoogh.activity;

class PaymentErrorCallback implements Runnable {
    final PaymentResponseListener owner;

    PaymentErrorCallback(PaymentResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.upgradeActivity.submitUpgrade(owner.premiumCategoryFlag, owner.premiumFlag, owner.ladderFlag);
    }
}
