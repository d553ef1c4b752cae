/*
 * Submit button of a SinglePage text dialog. Text longer than five characters closes the dialog
 * and goes to sendPostRequest. Shorter text gets a too-short toast and leaves the dialog open for
 * editing.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class SinglePageTextListener implements View.OnClickListener {

    final SinglePage singlePage;
    final EditText editText;
    final Dialog dialog;

    SinglePageTextListener(SinglePage page, EditText text, Dialog dialog) {
        singlePage = page;
        editText = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String enteredText = editText.getText().toString();
        // Example: "hello" (5 characters) is rejected, while "hello!" (6) is sent.
        if (enteredText.length() > 5) {
            dialog.dismiss();
            singlePage.sendPostRequest(editText.getText().toString());
        } else {
            Toast.makeText(singlePage, singlePage.getString(R.string.entered_text_is_too_short), Toast.LENGTH_SHORT).show();
        }
    }
}
