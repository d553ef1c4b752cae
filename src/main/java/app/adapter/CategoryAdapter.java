/*
 * Shows one level of a category tree in a RecyclerView and lets the user walk down and back up it.
 * Each bound row gets a CategoryClickListener, which either calls openChildren with a parsed child
 * list or starts an activity. openChildren pushes the current list onto parents and navigateBack
 * pops it, so parents works as a stack of the levels above the one shown. The mode string is read
 * by that listener to choose the screen a leaf opens.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.model.CategoryModel;
import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the category tree. A category with children opens them in place; a leaf opens
 * its ads, or in mode "new" the new-ad form.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    Context context;
    public List<CategoryModel> items;
    final String mode;
    /**
     * Stack of the lists shown above the current level, with the direct parent last. Empty means
     * the top level is shown.
     */
    final List<List<CategoryModel>> parents = new ArrayList<>();

    public CategoryAdapter(Context context, List<CategoryModel> items) {
        // The empty mode makes a leaf open the ad search rather than the new-ad form.
        this(context, items, "");
    }

    public CategoryAdapter(Context context, List<CategoryModel> items, String mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    /**
     * Goes up one level; false when already at the top.
     */
    public boolean navigateBack() {
        if (parents.isEmpty()) {
            return false;
        }
        // Restores the list object that openChildren saved. Example: after two openChildren calls,
        // two navigateBack calls return to the top list and a third returns false.
        items = parents.remove(parents.size() - 1);
        notifyDataSetChanged();
        return true;
    }

    void openChildren(List<CategoryModel> children) {
        // The current list is saved before it is replaced, so navigateBack can return to it.
        parents.add(items);
        items = children;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryModel category = items.get(position);
        holder.titleView.setText(category.title);
        holder.countView.setText(category.count);
        if (category.image.length() > 0) {
            Glide.with(context).load(category.image).into(holder.imageView);
        }
        // A fresh listener on every bind ties the click to the category now shown in this recycled
        // row.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, category));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.category_row, parent, false));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView countView;
        ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            countView = (TextView) itemView.findViewById(R.id.count_tv);
            imageView = (ImageView) itemView.findViewById(R.id.category_iv);
        }
    }
}
