/*
 * Retry action for a refused comment: it reads the text and rating from the response listener that
 * saw the refusal and sends them again unchanged.
 */
package com.sytelor.app.charsoogh.activity;

/**
 * Resends a comment the server refused.
 */
class SubmitCommentFailedRetryListener implements Runnable {

    final SubmitCommentResponseListener owner;

    SubmitCommentFailedRetryListener(SubmitCommentResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendComment(owner.text, owner.rating);
    }
}
