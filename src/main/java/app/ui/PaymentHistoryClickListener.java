package app.ui;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.adapter.PaymentHistoryAdapter;

import com.sytelor.app.charsoogh.utils.PaymentHistory;

import ir.divarejahan.app.android.R;

/**
 * Lists the payments recorded on this device in a dialog.
 */
class PaymentHistoryClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    PaymentHistoryClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(R.layout.dialog_payment_history);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerPayments);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new PaymentHistoryAdapter(fragment.getActivity(), new PaymentHistory(fragment.getActivity()).getAll()));
        dialog.show();
    }
}
