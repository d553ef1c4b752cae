/*
 * Adapts a plain list of city name strings for a spinner, using the same city_row layout for the
 * closed view and the drop-down rows. Each call inflates a new row and puts the string at that
 * position into its title_tv.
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

public class CityNameAdapter extends ArrayAdapter<String> {


    Context context;
    List<String> items;
    int resource;

    public CityNameAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        this.resource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row is inflated fresh rather than recycled.
        View rowView = LayoutInflater.from(context).inflate(R.layout.city_row, parent, false);
        TextView cityName = (TextView) rowView.findViewById(R.id.title_tv);
        cityName.setText(items.get(position));

        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Mirrors getDropDownView, so the selected value and the list rows look alike.
        View rowView = LayoutInflater.from(context).inflate(R.layout.city_row, parent, false);
        TextView cityName = (TextView) rowView.findViewById(R.id.title_tv);
        cityName.setText(items.get(position));

        return rowView;
    }


}
