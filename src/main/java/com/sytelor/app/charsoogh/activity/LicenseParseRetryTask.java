package com.sytelor.app.charsoogh.activity;

/**
 * After three unreadable licence answers: a fresh round of licence requests.
 */
class LicenseParseRetryTask implements Runnable {

    final LicenseResponseListener owner;

    LicenseParseRetryTask(LicenseResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.retryCount = 0;
        owner.activity.requestLicense();
    }
}
