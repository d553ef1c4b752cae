/*
 * Runnable that reruns saveProfile on the activity held by the owning profile-save response
 * listener.
 */
package com.sytelor.app.charsoogh.activity;

class ProfileSaveParseRetryListener implements Runnable {
    final ProfileSaveResponseListener owner;

    ProfileSaveParseRetryListener(ProfileSaveResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.saveProfile();
    }
}
