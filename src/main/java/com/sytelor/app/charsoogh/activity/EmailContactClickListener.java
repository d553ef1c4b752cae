/*
 * Starts an email to the advertiser from the contact dialog. The address from ContactClickListener
 * goes into EXTRA_EMAIL, the ad string becomes the subject, and a chooser is shown.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class EmailContactClickListener implements View.OnClickListener{

    final ContactClickListener contact;

    EmailContactClickListener(ContactClickListener contact) {
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        String[] TO = {contact.email};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare "mailto:" URI limits matching apps to those that handle mailto
        // links.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, contact.advertise.page.getString(R.string.ad));
        // resolveActivity returns null when no app handles the intent. In that case a toast is
        // shown instead of the chooser.
        if (emailIntent.resolveActivity(contact.advertise.page.getPackageManager()) != null) {
            contact.advertise.page.startActivity(Intent.createChooser(emailIntent, contact.advertise.page.getString(R.string.send_email_using)));
        } else {
            Toast.makeText(contact.advertise.page, contact.advertise.page.getString(R.string.email_application_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
