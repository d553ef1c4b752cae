package com.sytelor.app.charsoogh.activity;

/**
 * Retry of the settings request after it failed repeatedly.
 */
class SplashRetryListener implements Runnable {

    final SplashErrorListener2 owner;

    SplashRetryListener(SplashErrorListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.retryCount = 0;
        owner.activity.requestData();
    }
}
