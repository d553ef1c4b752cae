/*
 * Opens the contact dialog for an advertisement, or refuses with a toast when contact details are
 * limited to logged-in users. The dialog shows the phone number in two views and the email
 * address, with rows for email, call, SMS, bookmark and close. Each row gets its own listener,
 * which is given this object and reads the phone, email and page back from it. The title and close
 * text take the configured primary color.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class ContactClickListener implements View.OnClickListener {

    final SinglePageResponseListener advertise;
    /**
     * These values are shared with the row listeners created below, which read them when tapped
     * rather than copying them.
     */
    final String phone;
    final String email;
    /**
     * The value "on" hides the email row whatever the address is.
     */
    final String hideEmail;

    ContactClickListener(SinglePageResponseListener advertise, String phone, String email, String hideEmail) {
        this.advertise = advertise;
        this.phone = phone;
        this.email = email;
        this.hideEmail = hideEmail;
    }

    @Override
    public void onClick(View v) {

        String contactAccess = advertise.page.settings.getContactAccess();
        // Contact details are public when the access setting is "false", empty, or "all".
        // Otherwise the user must be logged in, or only a centered toast appears. contactAccess, email
        // and hideEmail must be non-null.
        if (contactAccess.equalsIgnoreCase("false") || contactAccess.equalsIgnoreCase("") || contactAccess.equalsIgnoreCase("all") || advertise.page.settings.isLoggedIn()) {

            final Dialog dialog = new Dialog(advertise.page);
            dialog.setContentView(R.layout.dialog_contact);

            TextView title = (TextView) dialog.findViewById(R.id.header_tv);
            TextView closeButton = (TextView) dialog.findViewById(R.id.yes);
            TextView phoneNumber = (TextView) dialog.findViewById(R.id.number_tv);
            TextView phoneNumber2 = (TextView) dialog.findViewById(R.id.number_tv2);
            TextView emailAddress = (TextView) dialog.findViewById(R.id.email_tv);


            phoneNumber.setText(phone);
            phoneNumber2.setText(phone);
            emailAddress.setText(email);
            // The stored primary color has no '#', so one is added. A value that Color.parseColor
            // rejects throws IllegalArgumentException before the dialog is shown.
            title.setTextColor(Color.parseColor("#" + advertise.page.settings.getPrimaryColor()));
            closeButton.setTextColor(Color.parseColor("#" + advertise.page.settings.getPrimaryColor()));

            // An empty address or "-" hides the email row. Its listener is still attached below,
            // but a row that is gone cannot be tapped.
            if (email.equalsIgnoreCase("") || email.equalsIgnoreCase("-")) {
                dialog.findViewById(R.id.email_ll).setVisibility(View.GONE);
            }

            ((LinearLayout) dialog.findViewById(R.id.email_ll)).setOnClickListener(new EmailContactClickListener(this));

            dialog.findViewById(R.id.call_ll).setOnClickListener(new CallContactClickListener(this));

            dialog.findViewById(R.id.sms_ll).setOnClickListener(new SmsContactClickListener(this));

            // The bookmark row saves the ad through the page settings, or only toasts if the ad is
            // already saved.
            dialog.findViewById(R.id.bookmark_ll).setOnClickListener(new BookmarkClickListener(this));

            // The close listener receives the dialog so that it can dismiss this instance.
            dialog.findViewById(R.id.yes).setOnClickListener(new ContactDialogCloseListener(this, dialog));

            if (hideEmail.equalsIgnoreCase("on")) {
                dialog.findViewById(R.id.email_ll).setVisibility(View.GONE);
            }

            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();

        } else {
            Toast toast = Toast.makeText(advertise.page, advertise.page.getString(R.string.contact_information_only_for_users), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
