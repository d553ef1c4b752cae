/*
 * Handles the submit button of the comment dialog. It checks the comment length, decides which
 * rating to send and calls sendComment on the activity reached through outer.owner.activity. It
 * closes the dialog only when something was sent.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

class RateSubmitClickListener implements View.OnClickListener {
    final ShowCommentDialogListener outer;
    final EditText commentInput;
    final Dialog dialog;
    final RatingBar ratingBar;

    RateSubmitClickListener(ShowCommentDialogListener outer, EditText commentInput, Dialog dialog, RatingBar ratingBar) {
        this.outer = outer;
        this.commentInput = commentInput;
        this.dialog = dialog;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        int rate;
        String commentTextToSend = this.commentInput.getText().toString();
        // A comment needs at least four characters; shorter text only shows a toast and keeps the
        // dialog open.
        if (commentTextToSend.length() > 3) {
            // When rating is disabled, or allowRating is "no", a fixed rate of 5 is sent with the
            // comment.
            if (!outer.owner.activity.ratingEnabled) {
                outer.owner.activity.sendComment(commentTextToSend, 5);
                this.dialog.dismiss();
            } else if (outer.owner.activity.allowRating.equalsIgnoreCase("no")) {
                outer.owner.activity.sendComment(commentTextToSend, 5);
                this.dialog.dismiss();
            } else {
                rate = this.ratingBar.getProgress();
                // With rating allowed, a progress of 0 means no rating was chosen, so the dialog
                // stays open and a toast asks for one.
                if (rate != 0) {
                    outer.owner.activity.sendComment(commentTextToSend, rate);
                    this.dialog.dismiss();
                    return;
                }
                Toast.makeText(outer.owner.activity, outer.owner.activity.getString(R.string.please_submit_your_rate), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(outer.owner.activity, outer.owner.activity.getString(R.string.comment_length_is_short), Toast.LENGTH_SHORT).show();
        }
    }
}
