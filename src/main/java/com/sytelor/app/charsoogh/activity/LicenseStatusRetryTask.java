package com.sytelor.app.charsoogh.activity;

/**
 * After three unclear licence answers: a fresh round of licence requests.
 */
class LicenseStatusRetryTask implements Runnable {

    final LicenseResponseListener owner;

    LicenseStatusRetryTask(LicenseResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.retryCount = 0;
        owner.activity.requestLicense();
    }
}
