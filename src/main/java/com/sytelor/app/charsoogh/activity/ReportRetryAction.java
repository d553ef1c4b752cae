/*
 * Retry action that resends the owning response listener's stored report body from the same page.
 */
package com.sytelor.app.charsoogh.activity;

/**
 * Resends a report the server refused.
 */
class ReportRetryAction implements Runnable {

    final ReportResponseListener owner;

    ReportRetryAction(ReportResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.page.sendPostRequest(owner.body);
    }
}
