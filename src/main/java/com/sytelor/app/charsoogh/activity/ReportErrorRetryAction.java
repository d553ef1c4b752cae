package com.sytelor.app.charsoogh.activity;

/**
 * Resends a report whose answer could not be read.
 */
class ReportErrorRetryAction implements Runnable {

    final ReportResponseListener owner;

    ReportErrorRetryAction(ReportResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.page.sendPostRequest(owner.body);
    }
}
