/*
 * Merges an optional image slider and a list of ads into one RecyclerView. The ad rows are handled
 * by an inner AdListAdapter built on the same feed JSONArray, so addItems appends to the array
 * both adapters read. offset() is 1 when there are slides and 0 otherwise; it is added to the
 * count and subtracted from the position before ad binding is handed on, so the inner adapter sees
 * positions from 0. The slider row uses view type 1 and every ad row type 0.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import app.model.AdItem;
import ir.divarejahan.app.android.R;

import java.util.List;

import org.json.JSONArray;

/**
 * Home feed: a slider row first when there are slides, then the ads, bound as in AdListAdapter.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    final JSONArray feed;
    final List<AdItem> sliderItems;
    /**
     * Used only to create and bind ad rows; it is not the adapter set on this RecyclerView.
     */
    final AdListAdapter adsAdapter;

    public HomeAdapter(Context context, JSONArray feed, List<AdItem> sliderItems) {
        this.context = context;
        this.feed = feed;
        this.sliderItems = sliderItems;
        adsAdapter = new AdListAdapter(context, feed);
    }

    /**
     * Example: with slides, position 0 is the slider and position 1 binds feed item 0; with none,
     * position 0 binds feed item 0.
     */
    private int offset() {
        return sliderItems.isEmpty() ? 0 : 1;
    }

    /**
     * Appends a later page to the shared feed array.
     */
    public void addItems(JSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            // opt returns the element at i, and put appends it to the feed array shared with the
            // inner adapter.
            feed.put(list.opt(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return feed.length() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SliderHolder(LayoutInflater.from(context).inflate(R.layout.home_slider_row, parent, false));
        }
        // Ad rows get AdListAdapter's holders, which is why binding can cast them to
        // AdListAdapter.AdViewHolder.
        return adsAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The slider row gets a new SlideAdapter on each bind; it reads sliderItems directly.
        if (holder instanceof SliderHolder) {
            ((SliderHolder) holder).sliderView.setSliderAdapter(new SlideAdapter());
        } else {
            adsAdapter.onBindViewHolder((AdListAdapter.AdViewHolder) holder, position - offset());
        }
    }

    class SliderHolder extends RecyclerView.ViewHolder {
        SliderView sliderView;

        SliderHolder(View itemView) {
            super(itemView);
            sliderView = (SliderView) itemView.findViewById(R.id.slider);
        }
    }

    class SlideAdapter extends SliderViewAdapter<SlideHolder> {

        @Override
        public int getCount() {
            return sliderItems.size();
        }

        @Override
        public SlideHolder onCreateViewHolder(ViewGroup parent) {
            // Slides are plain ImageViews made in code, sized to fill the slider and cropped to
            // fit.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new SlideHolder(imageView);
        }

        @Override
        public void onBindViewHolder(SlideHolder holder, int position) {
            AdItem item = sliderItems.get(position);
            // The link is kept on the holder so its own onClick can open it.
            holder.link = item.link;
            Glide.with(context).load(item.image).into((ImageView) holder.itemView);
            // The holder itself is the click listener.
            holder.itemView.setOnClickListener(holder);
        }
    }

    /**
     * A slide opens its link, when it has one.
     */
    class SlideHolder extends SliderViewAdapter.ViewHolder implements View.OnClickListener {
        String link;

        SlideHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // Only a non-empty link starts an ACTION_VIEW intent; the link is parsed as given,
            // with no scheme added.
            if (link.length() > 0) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        }
    }
}
