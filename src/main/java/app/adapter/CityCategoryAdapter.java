/*
 * Adapts a list of String arrays for a spinner, showing the second element of each array both in
 * the closed view and in the drop-down rows. Each call inflates a fresh city_row layout and sets
 * its title_tv text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.divarejahan.app.android.R;

import java.util.List;

public class CityCategoryAdapter extends ArrayAdapter<String[]> {

    Context context;
    public List<String[]> items;
    int resource;

    public CityCategoryAdapter(Context context, int resource, List<String[]> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        this.resource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every drop-down row is inflated anew.
        View rowView = LayoutInflater.from(context).inflate(R.layout.city_row, parent, false);

        TextView cityName = (TextView) rowView.findViewById(R.id.title_tv);

        // the second entry of each item is its display name
        cityName.setText(items.get(position)[1]);

        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same row as the drop-down; an array with fewer than two elements throws
        // ArrayIndexOutOfBoundsException here.
        View rowView = LayoutInflater.from(context).inflate(R.layout.city_row, parent, false);

        TextView cityName = (TextView) rowView.findViewById(R.id.title_tv);

        cityName.setText(items.get(position)[1]);

        return rowView;
    }


}
