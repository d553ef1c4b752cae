package com.classified.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import ir.divarejahan.app.android.R;

import java.util.List;

import org.json.JSONArray;

/**
 * One slide per image url, the main image first. An empty url shows the placeholder image.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SlideViewHolder> {

    Context context;
    List<String> images;
    JSONArray gallery;
    String mainImage;

    public SliderAdapter(Context context, List<String> images, JSONArray gallery, String mainImage) {
        this.context = context;
        this.images = images;
        this.gallery = gallery;
        this.mainImage = mainImage;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SlideViewHolder(LayoutInflater.from(context).inflate(R.layout.slider_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        String url = images.get(position);
        if (url.length() == 0) {
            Glide.with(context).load(Integer.valueOf(R.drawable.no_image_available)).into(holder.image);
        } else {
            Glide.with(context).load(url).into(holder.image);
        }
    }

    public class SlideViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView image;

        public SlideViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_main);
        }
    }
}
