/*
 * Closes the success dialog and then the form activity. Each constructor takes the activity from
 * its own response listener, either the edit form's or the new-ad form's.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The OK button of the "submitted" dialog: closes the dialog and the form.
 */
class SubmittedDialogClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    SubmittedDialogClickListener(SubmitResponseListener owner, Dialog dialog) {
        this.activity = owner.editActivity;
        this.dialog = dialog;
    }

    SubmittedDialogClickListener(NewAdSubmitResponseListener owner, Dialog dialog) {
        this.activity = owner.activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it is not left showing over an activity that is
        // going away.
        dialog.dismiss();
        activity.finish();
    }
}
