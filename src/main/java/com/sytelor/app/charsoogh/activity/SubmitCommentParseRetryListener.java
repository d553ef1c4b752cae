/*
 * Retry action for a comment whose answer was unreadable: the text and rating held by the response
 * listener go to sendComment again, so nothing is retyped.
 */
package com.sytelor.app.charsoogh.activity;

/**
 * Resends a comment whose answer could not be read.
 */
class SubmitCommentParseRetryListener implements Runnable {

    final SubmitCommentResponseListener owner;

    SubmitCommentParseRetryListener(SubmitCommentResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendComment(owner.text, owner.rating);
    }
}
