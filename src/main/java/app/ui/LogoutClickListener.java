/*
 * Shows a yes/no logout confirmation dialog whose yes label takes the app's primary colour; the
 * two buttons get LogoutConfirmListener and LogoutCancelListener, each given this listener and the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

class LogoutClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final AppPrefs prefs;

    LogoutClickListener(ProfileFragment fragment, AppPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(R.layout.dialg_log_out);
        TextView ok = dialog.findViewById(R.id.yes);
        // getPrimaryColor must return bare hex digits; Color.parseColor throws
        // IllegalArgumentException on anything else, and nothing here catches it.
        ok.setTextColor(Color.parseColor("#" + prefs.getPrimaryColor()));
        dialog.findViewById(R.id.yes).setOnClickListener(new LogoutConfirmListener(this, dialog));
        dialog.findViewById(R.id.no).setOnClickListener(new LogoutCancelListener(this, dialog));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
