package com.classified.android.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.classified.android.app.model.RelatedItem;

import ir.divarejahan.app.android.R;

import java.util.List;

/**
 * Related ads in a horizontal row; a tap opens the ad's page.
 */
public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.RelatedViewHolder> {

    Context context;
    List<RelatedItem> items;

    public RelatedAdapter(Context context, List<RelatedItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RelatedViewHolder holder, int position) {
        RelatedItem item = items.get(position);
        holder.titleText.setText(item.title);
        if (item.image.length() == 0 || item.image.equalsIgnoreCase("false")) {
            Glide.with(context).load(Integer.valueOf(R.drawable.no_image_available)).into(holder.image);
        } else {
            Glide.with(context).load(item.image).into(holder.image);
        }
        holder.itemView.setOnClickListener(new RelatedClickListener(this, item.id));
    }

    @Override
    public RelatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedViewHolder(LayoutInflater.from(context).inflate(R.layout.related_row, parent, false));
    }

    public class RelatedViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView image;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            image = (ImageView) itemView.findViewById(R.id.image_main);
        }
    }
}
