/*
 * Shows a JSONArray of ad objects as RecyclerView rows, where each element is a JSONObject read by
 * key when its row is bound. onCreateViewHolder picks one of two row layouts from the stored
 * list-item size, and AdViewHolder looks up the row's views once. onBindViewHolder then fills each
 * view inside its own try block, so a missing key or absent view skips only that part of the row.
 * addItems appends to the same array in place and redraws the list, and a row click builds an
 * OpenAdListener with the ad's id.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;
import com.sytelor.app.charsoogh.utils.TextViewPlus;

import ir.divarejahan.app.android.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.AdViewHolder> {

    /**
     * Shared with addItems, which appends to this same array, so getItemCount and binding see the
     * new elements after the refresh.
     */
    public JSONArray items;
    public int selectedPosition = -1;
    /**
     * Used for inflation, Glide loads, AppPrefs and string lookups, and is passed on to
     * General.isPriceHidden.
     */
    public Context context;


    public AdListAdapter(Context context, JSONArray items) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // Counts whatever the array holds at call time, including elements appended by addItems.
        return items.length();
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {


        final AppPrefs appPrefs;
        try {
            // A new AppPrefs is built on every bind, while onCreateViewHolder uses
            // AppPrefs.getInstance.
            appPrefs = new AppPrefs(context);
            JSONObject object = items.getJSONObject(position);

            // Read outside any inner try, so a missing "id" (or a missing element) jumps to the
            // outer catch and ends the bind before any view is filled or any click listener is
            // set.
            String postID = object.get("id").toString();


            try {
                String ad_title = object.get("title").toString();
                holder.titleText.setText(ad_title);
            } catch (Exception e) {

            }


            RequestBuilder<Drawable> d = null;
            try {
                String picUrl = object.get("image").toString();
                // An empty image string loads the bundled placeholder drawable with a 400x300 size
                // override; any other value is loaded as a URL with default options.
                if (picUrl.equalsIgnoreCase("")) {
                    d = Glide.with(context).load(Integer.valueOf(R.drawable.no_image_available));
                    d.apply(new RequestOptions()
                            .override(400, 300));
                } else {
                    d = Glide.with(context).load(picUrl);
                    d.apply(new RequestOptions());
                }

                d.into(holder.image);

            } catch (Exception e) {

            }


            try {

                // featuredCard is null for row layouts without the badge, since the holder only
                // assigns it when the view exists.
                if (holder.featuredCard != null) {

                    if (object.get("featured").toString().equalsIgnoreCase("true")) {
                        holder.featuredCard.setVisibility(View.VISIBLE);
                        holder.featuredTitle.setText(appPrefs.getFeaturedLabel());
                        // The stored primary colour is a hex string without the leading '#'; if it
                        // does not parse, the catch below skips the rest and the badge keeps its
                        // previous state.
                        holder.featuredCard.setCardBackgroundColor(Color.parseColor("#" + appPrefs.getPrimaryColor()));
                    } else {
                        holder.featuredCard.setVisibility(View.GONE);

                    }
                }


            } catch (Exception e) {

            }


            try {

                String cat_name = object.get("cat").toString();
                holder.categoryText.setText(cat_name);

            } catch (Exception e) {

            }


            try {
                String date;

                // A date type of "normal" shows the "date" field; any other value shows
                // "human_diff" instead.
                if (appPrefs.getDateType().equalsIgnoreCase("normal")) {
                    date = object.get("date").toString();
                } else {
                    date = object.get("human_diff").toString();
                }

                holder.dateText.setText(date);
            } catch (Exception e) {

            }

            try {

                if (holder.districtText != null) {


                    // Collects the names of all city categories except the one whose term_id
                    // equals the stored city id. For example, entries with term_id 5 (A), 9 (B)
                    // and 12 (C), with stored city 5, give "B" and "C" joined by the separator.
                    JSONArray cityArray = object.getJSONArray("city_categories");

                    String cityNames = "";


                    for (int i = 0; i < cityArray.length(); i++) {

                        JSONObject city = cityArray.getJSONObject(i);


                        // the selected city itself is left out of the list
                        if (!city.get("term_id").toString().equalsIgnoreCase(appPrefs.getCityId())) {


                            // The first kept name is added bare and later names are prefixed with
                            // the separator, so the string never starts with one.
                            if (cityNames.length() == 0) {
                                cityNames = cityNames + city.get("name").toString();

                            } else {
                                cityNames = cityNames + " ، " + city.get("name").toString();
                            }

                        }
                    }


                    // If every entry was the selected city, or the array was empty, no names
                    // remain and the view is hidden.
                    if (cityNames.length() > 0) {



                        holder.districtText.setText(cityNames);
                        holder.districtText.setVisibility(View.VISIBLE);
                    } else {

                        holder.districtText.setVisibility(View.GONE);
                    }


                }

            } catch (Exception e) {

                // Any failure, such as a missing "city_categories" array, hides the district view
                // rather than leaving stale text from a recycled row.
                if (holder.districtText != null) {

                    holder.districtText.setVisibility(View.GONE);
                }

            }


            try {
                String price = object.get("price").toString();


                // "0", "" and "null" (in any case) all count as having no price and fall through
                // to the no-price text.
                if (!price.equalsIgnoreCase("0") && !price.equalsIgnoreCase("") && !price.equalsIgnoreCase("null")) {


                    NumberFormat nf = NumberFormat.getInstance();

                    try {
                        // Parses as int and groups digits by the default locale; for example
                        // "1500000" becomes "1,500,000" in a comma-grouping locale. A non-integer
                        // such as "12.5", or a value beyond int range, throws, so the catch shows
                        // the raw string with the currency.
                        price = nf.format(new BigDecimal(Integer.parseInt(price)));
                        holder.priceText.setText(price + " " + appPrefs.getCurrency());
                    } catch (Exception e) {
                        holder.priceText.setText(price + " " + appPrefs.getCurrency());
                    }

                } else {
                    // Appending "" turns the no-price value into a String for setText.
                    holder.priceText.setText(appPrefs.getNoPriceText() + "");
                }


            } catch (Exception e) {

            }

            try {
                String catId = object.get("cat_id").toString();
                if (General.isPriceHidden(context, catId)) {
                    // INVISIBLE keeps the price card's space in the row, so hidden-price rows keep
                    // the same layout.
                    holder.priceCard.setVisibility(View.INVISIBLE);
                } else {
                    holder.priceCard.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }


            // Set last, so only failures in the outer try (id, element lookup or AppPrefs) leave a
            // row without a click listener.
            holder.itemView.setOnClickListener(new OpenAdListener(this, postID));


        } catch (Exception e) {

        }

    }

    /**
     * Appends each element of list to items in order, then redraws the whole list; the JSONArray
     * calls can throw checked exceptions, which rethrow passes on unchecked.
     */
    public void addItems(JSONArray list) {

        try {
            for (int i = 0; i < list.length(); i++) {
                items.put(list.get(i));
            }
            notifyDataSetChanged();

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // viewType is ignored; a list-item size of "small" (any case) picks the compact layout and
        // every other value picks the main row layout.
        AppPrefs appPrefs = AppPrefs.getInstance(context);

        if (appPrefs.getListItemSize().equalsIgnoreCase("small")) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_small, parent, false);
            return new AdViewHolder(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_main_items_rows, parent, false);
            return new AdViewHolder(view);
        }


    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable is
        // thrown unchanged; the RuntimeException return type is never produced and only lets the
        // caller write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Caches the row's view lookups; any id missing from the inflated layout leaves its field
     * null.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public TextViewPlus priceText;
        public TextViewPlus categoryText;
        public TextViewPlus dateText;
        public TextViewPlus titleText;
        public ImageView image;
        public CardView featuredCard;
        public TextViewPlus featuredTitle;
        public CardView priceCard;
        /**
         * Declared as a plain TextView and checked for null before use in onBindViewHolder.
         */
        public TextView districtText;

        public AdViewHolder(View itemView) {
            super(itemView);

            priceText = (TextViewPlus) itemView.findViewById(R.id.price_tv);
            categoryText = (TextViewPlus) itemView.findViewById(R.id.cat_name);

            dateText = (TextViewPlus) itemView.findViewById(R.id.tarikh_tv);
            titleText = (TextViewPlus) itemView.findViewById(R.id.title_tv);

            image = (ImageView) itemView.findViewById(R.id.image_main);
            priceCard = (CardView) itemView.findViewById(R.id.price_card);

            districtText = (TextView) itemView.findViewById(R.id.district_name_tv);

            try {

                // only some row layouts contain the featured badge
                if (itemView.findViewById(R.id.featuredCard) != null) {
                    featuredCard = (CardView) itemView.findViewById(R.id.featuredCard);
                    featuredTitle = (TextViewPlus) itemView.findViewById(R.id.featured_title);
                }


            } catch (Exception e) {

            }
        }
    }


}
