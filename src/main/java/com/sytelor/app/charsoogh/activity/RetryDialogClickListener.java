/*
 * Dialog button listener that wraps a Runnable, so any retry action can sit behind an alert dialog
 * button.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.DialogInterface;

/**
 * Retry button of BaseToolbarActivity's error dialog.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final Runnable retryFunction;

    RetryDialogClickListener(Runnable retryFunction) {
        this.retryFunction = retryFunction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is not checked; any click routed here runs the retry.
        retryFunction.run();
    }
}
