/*
 * Shows a list of name/value pairs as alternating-coloured rows in a RecyclerView. Each entry is a
 * String array holding the name, the value and a flag marking the value as for members only.
 * Values that look like links get a click listener, and empty or "[]" values show as "-". For
 * guests, a members-only value is replaced by a notice that overrides everything set before it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.divarejahan.app.android.R;

import java.util.List;

import com.sytelor.app.charsoogh.utils.AppPrefs;

public class InfoRowsAdapter extends RecyclerView.Adapter<InfoRowsAdapter.InfoRowViewHolder>{
    Context context;
    /**
     * Each array needs at least three elements, since binding reads index 2, and index 1 must be
     * non-null because its length is read.
     */
    List<String[]> rows;
    public InfoRowsAdapter(Context context, List<String[]> rows){
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(InfoRowViewHolder infoRowViewHolder, int i) {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        String row[] = rows.get(i);
        // Odd positions get a light grey background and even ones white, giving striped rows.
        if(i%2==1)
            infoRowViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
        else
            infoRowViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        infoRowViewHolder.nameLabel.setText(row[0]);
        // A reused row drops the link of the value it showed before; only a link value sets one.
        infoRowViewHolder.valueLabel.setOnClickListener(null);
        // A value of "[]" is treated like an empty one and shown as "-".
        if(row[1].length()>0){
            String url = row[1];
            if(!url.equalsIgnoreCase("[]")) {
                infoRowViewHolder.valueLabel.setText(url);
                // getPrimaryColor is used as hex digits without a leading "#", so one is prepended.
                infoRowViewHolder.valueLabel.setTextColor(Color.parseColor("#" + appPrefs.getPrimaryColor()));
                if(url.contains("http") || url.contains("www.")){
                    infoRowViewHolder.valueLabel.setOnClickListener(new LinkClickListener(this,url));
                }
            }
            else
                infoRowViewHolder.valueLabel.setText("-");
        }
        else
            infoRowViewHolder.valueLabel.setText("-");

        // Values marked for members only are hidden from guests
        if(row[2]!=null && row[2].equalsIgnoreCase("yes") && !appPrefs.isLoggedIn()){
            infoRowViewHolder.valueLabel.setText(context.getString(R.string.just_for_users));
            infoRowViewHolder.valueLabel.setTextColor(Color.parseColor("#" + appPrefs.getPrimaryColor()));
            infoRowViewHolder.valueLabel.setOnClickListener(null);

        }
    }


    @Override
    public InfoRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new InfoRowViewHolder(LayoutInflater.from(context).inflate(R.layout.fields_row,viewGroup,false));
    }

    public class InfoRowViewHolder extends RecyclerView.ViewHolder{
        TextView nameLabel;
        TextView valueLabel;
        RelativeLayout rowLayout;
        public InfoRowViewHolder(View itemView) {
            super(itemView);
            nameLabel = (TextView)itemView.findViewById(R.id.name_tv);
            valueLabel = (TextView)itemView.findViewById(R.id.value_tv);
            rowLayout = (RelativeLayout)itemView.findViewById(R.id.main_row_LL);
        }
    }
}
