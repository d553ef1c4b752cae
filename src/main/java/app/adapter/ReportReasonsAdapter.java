/*
 * Lists report reasons as radio buttons inside a dialog. The only selection state is
 * selectedPosition: a ReasonClickListener sets it and calls notifyDataSetChanged, and binding
 * checks the button whose position matches. This makes the buttons act as one group although each
 * sits in its own row.
 */
package app.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.sytelor.app.charsoogh.activity.SinglePage;

import ir.divarejahan.app.android.R;

import java.util.List;

/**
 * Lists the report reasons; a tap selects one, which the dialog's "yes" then sends.
 */
public class ReportReasonsAdapter extends RecyclerView.Adapter<ReportReasonsAdapter.ReasonViewHolder> {

    final Dialog dialog;
    final SinglePage page;
    public List<String> reasons;
    /**
     * -1 means nothing is chosen yet, so no button is checked.
     */
    public int selectedPosition = -1;

    public ReportReasonsAdapter(Dialog dialog, SinglePage page, List<String> reasons) {
        this.dialog = dialog;
        this.page = page;
        this.reasons = reasons;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        holder.reasonButton.setText(reasons.get(position));
        // Set on every bind so a recycled row drops a stale check.
        holder.reasonButton.setChecked(position == selectedPosition);
        holder.reasonButton.setOnClickListener(new ReasonClickListener(this, position));
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the dialog's context.
        return new ReasonViewHolder(LayoutInflater.from(dialog.getContext()).inflate(R.layout.report_row, parent, false));
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        RadioButton reasonButton;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonButton = (RadioButton) itemView.findViewById(R.id.reason_rb);
        }
    }
}
