/*
 * Lists past payments as RecyclerView rows, one per PaymentItem in the given list. Each row gets a
 * one-line summary, with a line break, built from the amount, the stored currency, the service,
 * the ad id and the date, plus the date in its own view.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import app.model.PaymentItem;

import ir.divarejahan.app.android.R;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder> {


    Context context;
    /**
     * Read by position on every bind, so the list must not shrink without the adapter being told.
     */
    List<PaymentItem> payments;

    public PaymentHistoryAdapter(Context context, List<PaymentItem> payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {

        PaymentItem item = payments.get(position);

        AppPrefs appPrefs = AppPrefs.getInstance(context);
        // Joins localized labels with the item's fields; for example an amount of 50000, service
        // S, ad 77 and date D give the amount label, "50000", the currency, a line break, then the
        // for-label, "S", the due-to-ad label, "77", the in-date label and "D".
        String message = context.getString(R.string.payment_amount) + " " + item.amount + " " + appPrefs.getCurrency() + " \n " + context.getString(R.string.forr__) + " " + item.service + " " + context.getString(R.string.due_to_ad) + " " + item.adId + " " + context.getString(R.string.in_date_of) + " " + item.date;

        holder.summaryText.setText(message);
        // The date also appears at the end of the summary; this separate view shows it on its own.
        holder.dateText.setText(item.date);
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_history_row, parent, false);
        return new PaymentViewHolder(view);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views come from payment_history_row by id and are only set in onBindViewHolder.
         */
        TextView summaryText;
        TextView dateText;

        public PaymentViewHolder(View itemView) {
            super(itemView);

            summaryText = (TextView) itemView.findViewById(R.id.textView);
            dateText = (TextView) itemView.findViewById(R.id.ui_date_tv);

        }
    }


}
