package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * bitmaps and captions are parallel lists, and addImage and removeImage change both together.
 * Bitmaps passed to the constructor have no caption of their own, so each gets an empty one.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    Context context;
    List<Bitmap> bitmaps;
    public List<String> captions = new ArrayList<String>();
    public ImageAdapter(Context context, List<Bitmap> bitmaps)
    {
        this.context = context;
        // The caller's list is kept by reference, so addImage and removeImage change that same
        // list, and it must be a list that allows add and remove.
        this.bitmaps = bitmaps;
        for (int i = 0; i < bitmaps.size(); i++)
            captions.add("");
    }

    @Override
    public int getItemCount() {
        // The count comes from bitmaps alone, which is correct only while captions is kept the
        // same length.
        return bitmaps.size();
    }

    public void addImage(Bitmap bitmap, String caption)
    {
        bitmaps.add(bitmap);
        captions.add(caption);
        // Every row is rebound, which also refreshes the positions held by the delete listeners.
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        Bitmap bitmap = bitmaps.get(position);
        Glide.with(context).load(bitmap).into(holder.imageView);
        // The listener keeps the position from bind time, so after removing index 1 of three rows,
        // the old row 2 works only once rebinding gives it index 1.
        holder.deleteView.setOnClickListener(new ImageDeleteClickListener(this, position));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.images_row, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Needs an entry at this index in bitmaps, or remove throws IndexOutOfBoundsException.
     */
    public void removeImage(int position)
    {
        bitmaps.remove(position);
        // An int argument picks remove by index, so the caption at the same index as the bitmap is
        // dropped.
        captions.remove(position);
        notifyDataSetChanged();

    }
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder and reused whenever the row is recycled.
            imageView = (ImageView) itemView.findViewById(R.id.image_main);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_ic);
        }
    }


}
