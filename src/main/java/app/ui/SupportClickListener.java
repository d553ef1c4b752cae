/*
 * Shows a support dialog built from AppPrefs: the icon is tinted and the confirm card filled with
 * the primary colour, and the description shows the stored support text. Only the yes button is
 * wired, to SupportConfirmListener with this listener and the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

class SupportClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final AppPrefs prefs;

    SupportClickListener(ProfileFragment fragment, AppPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(R.layout.dialog_support);
        ImageView iv = dialog.findViewById(R.id.support_iv);
        // MULTIPLY combines the primary colour with the icon's own pixels instead of replacing
        // them, so dark parts of the drawable stay dark.
        iv.setColorFilter(Color.parseColor("#" + prefs.getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
        TextView tv = dialog.findViewById(R.id.desc_tv);
        CardView ok = dialog.findViewById(R.id.yes);
        ok.setCardBackgroundColor(Color.parseColor("#" + prefs.getPrimaryColor()));
        tv.setText(prefs.getSupportText());
        dialog.findViewById(R.id.yes).setOnClickListener(new SupportConfirmListener(this, dialog));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
