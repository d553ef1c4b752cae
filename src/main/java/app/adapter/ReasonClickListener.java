/*
 * Records the tapped reason's position in the adapter and redraws all rows, so only that reason's
 * radio button shows as checked.
 */
package app.adapter;

import android.view.View;

class ReasonClickListener implements View.OnClickListener {

    final ReportReasonsAdapter adapter;
    final int position;

    ReasonClickListener(ReportReasonsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
