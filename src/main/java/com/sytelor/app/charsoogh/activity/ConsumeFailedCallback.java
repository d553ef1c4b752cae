package com.sytelor.app.charsoogh.activity;

/**
 * The failed purchase cannot be consumed again from here, so the screen is loaded afresh.
 */
class ConsumeFailedCallback implements Runnable {
    final ConsumeFinishedListener owner;

    ConsumeFailedCallback(ConsumeFinishedListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.upgradeActivity.loadUpgradeInfo();
    }
}
