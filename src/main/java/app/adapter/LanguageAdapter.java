/*
 * Shows language choices from {key, title} arrays using the city row layout. Binding reads items
 * and hands each row's key to a CityClickListener built with this adapter. That listener reads
 * context and dialog from here, saves the key as the language and dismisses the dialog, so the
 * dialog must be the one that holds this list.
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

import java.util.List;

/**
 * Lists {key, title} pairs. A click passes the row's key to CityClickListener along with this
 * adapter.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    Context context;
    List<String[]> items;
    Dialog dialog;
    /**
     * filteredItems starts as the same list object as items. Count and binding both read items.
     */
    List<String[]> filteredItems;
    /**
     * Stays null when the three-argument constructor is used.
     */
    String selectedKey = null;
    public LanguageAdapter(Context context, List<String[]> items, Dialog d)
    {
        this.context = context;
        this.items = items;
        dialog = d;
        filteredItems = items;
    }
    /**
     * Same as the three-argument form, plus a key kept in selectedKey.
     */
    public LanguageAdapter(Context context, List<String[]> items, Dialog d, String selectedKey)
    {
        this.context = context;
        this.items = items;
        dialog = d;
        filteredItems = items;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, final int position) {
        // each item is {key, title}
        String[] item = items.get(position);
        // Index 1 is the shown title; index 0 is the key saved on click.
        holder.titleView.setText(item[1]);
        final String key = item[0];
        // A new listener on every bind replaces the one left on a recycled row view, so each click
        // reports the key of the row now shown.
        holder.itemView.setOnClickListener(new CityClickListener(this, key));
    }


    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses city_row, so that layout must hold the title_tv view that LanguageViewHolder
        // looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.city_row, parent, false);
        return new LanguageViewHolder(view);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public LanguageViewHolder(View itemView) {
            super(itemView);
            titleView =  (TextView) itemView.findViewById(R.id.title_tv);
        }
    }


}
