/*
 * Opens the comment-writing dialog for a logged-in user; for a guest it shows a notice and starts
 * LoginActivity. The dialog is tinted with the primary color from settings. Its cancel and submit
 * cards get listeners that receive this listener and the dialog, and the submit listener also gets
 * the text field and rating bar. The rating row is shown only when ratingEnabled is on and
 * allowRating is not no.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

/*
 * Shows the dialog for sending a comment, or asks the user to log in first.
 */
class ShowCommentDialogListener implements View.OnClickListener {

    /**
     * Reached through owner.activity for settings, the rating flags and starting activities.
     */
    final CommentsResponseListener owner;

    ShowCommentDialogListener(CommentsResponseListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.settings.isLoggedIn()) {
            final Dialog dialog = new Dialog(owner.activity);
            dialog.setContentView(R.layout.dialog_send_comment);
            final LinearLayout ratingll = (LinearLayout) dialog.findViewById(R.id.rating_ll);
            final CardView sendComment = (CardView) dialog.findViewById(R.id.card_submit);
            final EditText commentEdit = (EditText) dialog.findViewById(R.id.etext_dialog);
            final RatingBar rating = (RatingBar) dialog.findViewById(R.id.ratingBar);
            final CardView cancelComment = (CardView) dialog.findViewById(R.id.card_cancel);
            TextView headerCmtTv = (TextView) dialog.findViewById(R.id.header_comment_tv);
            /*
             * Show the rating bar only when rating is enabled and allowed.
             */
            boolean ratingFlag;
            // A null allowRating makes equalsIgnoreCase throw, and the catch then hides the rating
            // row.
            try {
                if (!owner.activity.ratingEnabled) {
                    ratingFlag = false;
                } else {
                    // Any value except no, in any letter case, allows rating; for example NO hides
                    // the row, while yes or an empty string shows it.
                    ratingFlag = !owner.activity.allowRating.equalsIgnoreCase("no");
                }
            } catch (Exception e) {
                ratingFlag = false;
            }
            if (ratingFlag)
                ratingll.setVisibility(View.VISIBLE);
            else
                ratingll.setVisibility(View.GONE);
            // The # is added here, so the color in settings is stored without it; Color.parseColor
            // throws on a malformed value.
            headerCmtTv.setBackgroundColor(Color.parseColor("#" + owner.activity.settings.getPrimaryColor()));
            cancelComment.setCardBackgroundColor(Color.parseColor("#" + owner.activity.settings.getPrimaryColor()));
            sendComment.setCardBackgroundColor(Color.parseColor("#" + owner.activity.settings.getPrimaryColor()));
            cancelComment.setOnClickListener(new CancelCommentClickListener(this, dialog));
            sendComment.setOnClickListener(new RateSubmitClickListener(this, commentEdit, dialog, rating));
            // The window background is set before show so the dialog first appears without the
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.insert_comment_notice), Toast.LENGTH_SHORT).show();
            // No result is awaited from LoginActivity; this listener does nothing more after
            // starting it.
            Intent intent = new Intent(owner.activity, LoginActivity.class);
            owner.activity.startActivity(intent);
        }

    }
}
