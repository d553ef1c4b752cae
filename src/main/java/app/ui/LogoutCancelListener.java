package app.ui;

import android.app.Dialog;
import android.view.View;

class LogoutCancelListener implements View.OnClickListener {
    final LogoutClickListener owner;
    final Dialog dialog;

    LogoutCancelListener(LogoutClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
