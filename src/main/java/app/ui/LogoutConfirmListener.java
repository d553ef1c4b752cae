package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Signs out by clearing the stored user, then rebuilds the profile tab for the signed-out state.
 */
class LogoutConfirmListener implements View.OnClickListener {
    final LogoutClickListener owner;
    final Dialog dialog;

    LogoutConfirmListener(LogoutClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.prefs.setUserId("");
        owner.prefs.setPhone("");
        owner.prefs.setEmail("");
        owner.prefs.setUsername("");
        dialog.dismiss();
        owner.fragment.getFragmentManager().beginTransaction().detach(owner.fragment).attach(owner.fragment).commit();
    }
}
