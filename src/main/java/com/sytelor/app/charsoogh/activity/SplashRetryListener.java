/*
 * Does the same reset after repeated failures: the counter returns to zero before requestData, so
 * the failed round's count does not carry over.
 */
package com.sytelor.app.charsoogh.activity;

/**
 * Retry of the settings request after it failed repeatedly.
 */
class SplashRetryListener implements Runnable {

    final SettingsErrorListener owner;

    SplashRetryListener(SettingsErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.retryCount = 0;
        owner.activity.requestData();
    }
}
