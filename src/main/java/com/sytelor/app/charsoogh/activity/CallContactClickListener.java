package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallContactClickListener implements View.OnClickListener {

    final ContactClickListener contact;

    CallContactClickListener(ContactClickListener contact) {
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        contact.advertise.page.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.phone)));
    }
}
