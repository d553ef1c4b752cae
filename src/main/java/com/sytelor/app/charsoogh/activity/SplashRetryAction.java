/*
 * After an unreadable settings answer, this retry zeroes the activity's retry counter first and
 * then calls requestData, so a fresh round starts.
 */
package com.sytelor.app.charsoogh.activity;

/**
 * Retry of the settings request after an unreadable answer.
 */
class SplashRetryAction implements Runnable {

    final SettingsResponseListener owner;

    SplashRetryAction(SettingsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.retryCount = 0;
        owner.activity.requestData();
    }
}
