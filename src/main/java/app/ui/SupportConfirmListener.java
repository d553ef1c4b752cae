package app.ui;

import android.app.Dialog;
import android.view.View;

class SupportConfirmListener implements View.OnClickListener {
    final SupportClickListener owner;
    final Dialog dialog;

    SupportConfirmListener(SupportClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
