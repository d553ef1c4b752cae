package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.view.View;

class CancelCommentClickListener implements View.OnClickListener {

    final ShowCommentDialogListener outer;
    final Dialog dialog;

    CancelCommentClickListener(ShowCommentDialogListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
