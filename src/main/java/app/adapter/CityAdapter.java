/*
 * Lists cities, each a {id, name} string array, in a RecyclerView. filter rebuilds filteredItems
 * from the full items list on every call, and count and binding read only filteredItems. Each
 * bound row gets a CityClickListener holding the row's array and this adapter, whose context and
 * dialog that listener uses.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City rows of {id, name}; filter narrows them by name. A tap stores the city.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    Context context;
    List<String[]> items;
    List<String[]> filteredItems;
    Dialog dialog;

    public CityAdapter(Context context, List<String[]> items, Dialog dialog, String mode) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
        // Before any filter call both fields are the same list, so every city is shown.
        filteredItems = items;
    }

    /**
     * Keeps the cities whose name contains the text, ignoring case.
     */
    public void filter(String text) {
        // Starts from items, not from filteredItems, so deleting characters brings cities back; an
        // empty text matches every name.
        List<String[]> found = new ArrayList<>();
        for (String[] item : items) {
            // Index 1 is the name; index 0 is the id that the click listener saves.
            if (item[1].toLowerCase().contains(text.toLowerCase())) {
                found.add(item);
            }
        }
        filteredItems = found;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        String[] item = filteredItems.get(position);
        holder.titleView.setText(item[1]);
        holder.itemView.setOnClickListener(new CityClickListener(this, item));
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.city_row, parent, false));
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }
}
