/*
 * Retry action owned by the upgrade info response listener; it reloads the upgrade information
 * through that listener's activity.
 */
package com.sytelor.app.charsoogh.activity;

class UpgradeRetryListener implements Runnable {
    final UpgradeResponseListener owner;

    UpgradeRetryListener(UpgradeResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.loadUpgradeInfo();
    }
}
