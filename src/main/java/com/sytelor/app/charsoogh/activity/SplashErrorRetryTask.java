/*
 * Restarts the licence requests from the error view: the shared retry counter goes back to zero
 * first, so the new round gets its full attempts.
 */
package com.sytelor.app.charsoogh.activity;

/**
 * After three failed licence requests: a fresh round of them.
 */
class SplashErrorRetryTask implements Runnable {

    final SplashErrorListener owner;

    SplashErrorRetryTask(SplashErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.retryCount = 0;
        owner.activity.requestLicense();
    }
}
