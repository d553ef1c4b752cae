/*
 * Retry action that calls saveProfile on the owning listener's activity, resending whatever email
 * the field now holds.
 */
package com.sytelor.app.charsoogh.activity;

class ProfileSaveFailedRetryListener implements Runnable {
    final ProfileSaveResponseListener owner;

    ProfileSaveFailedRetryListener(ProfileSaveResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.saveProfile();
    }
}
