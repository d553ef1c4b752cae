package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.view.View;

class ContactDialogCloseListener implements View.OnClickListener {

    final ContactClickListener contact;
    final Dialog dialog;

    ContactDialogCloseListener(ContactClickListener contact, Dialog dialog) {
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
