/*
 * Shows the signed-in user's own ads in a single row layout with edit, show, upgrade and delete
 * buttons. Rows are filled from a JSONArray of ad objects, with the buttons shown or hidden by
 * "post_status", "paid_status" and the stored market setting. The buttons get click listeners
 * built with this adapter and the post id. showDeleteDialog asks for confirmation and hands off to
 * ConfirmDeleteListener. requestDelete shows the activity's loading state and queues a POST, whose
 * reply goes to DeleteResponseListener or DeleteErrorListener; both need the context to be a
 * MyAdsActivity.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sytelor.app.charsoogh.activity.MyAdsActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;
import com.sytelor.app.charsoogh.utils.TextViewPlus;

import ir.divarejahan.app.android.R;

import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.MyAdViewHolder> {

    public JSONArray items;
    public int selectedPosition = -1;
    public Context context;


    public MyAdsAdapter(Context context, JSONArray items) {
        this.items = items;
        this.context = context;

    }

    /**
     * Context must be a MyAdsActivity.
     */
    void requestDelete(final Context context, final String adId) {
        ((MyAdsActivity) context).showLoading();
        // The request carries the ad id and context as well as both listeners, which receive the
        // same adapter, context and id.
        Request<String> deleteAdRequest = new DeleteAdRequest(this, Request.Method.POST,
                General.getInstance().getApiUrl(),
                new DeleteResponseListener(this, context, adId),
                new DeleteErrorListener(this, context, adId), adId, context);

        // Caching is turned off so the delete is always sent to the server rather than answered
        // from a cached reply.
        deleteAdRequest.setShouldCache(false);
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum retry count
        // and the backoff multiplier; here they are 0, -1 and 1.0.
        deleteAdRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        General.getInstance().addToRequestQueue(deleteAdRequest);
    }

    void showDeleteDialog(final Context context, final String adId) {
        final Dialog dialog = new Dialog(context);
        // Reuses the generic dialog_normal layout and fills its title and description with the
        // delete prompt.
        dialog.setContentView(R.layout.dialog_normal);
        TextView titleView = (TextView) dialog.findViewById(R.id.title_tv);
        TextView descView = (TextView) dialog.findViewById(R.id.desc_tv);
        titleView.setText(context.getString(R.string.delete_advv__));
        descView.setText(context.getString(R.string.are_you_sure_delete));
        // Only the "yes" button gets a handler here; ConfirmDeleteListener receives the dialog,
        // context and ad id.
        dialog.findViewById(R.id.yes).setOnClickListener(new ConfirmDeleteListener(this, dialog, context, adId));
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public void onBindViewHolder(MyAdViewHolder holder, int position) {

        AppPrefs appPrefs;
        try {
            // A failure here, or a missing element or "id", lands in the outer catch and leaves
            // the row unbound.
            appPrefs = AppPrefs.getInstance(context);
            JSONObject object = items.getJSONObject(position);

            String postID = object.get("id").toString();


            try {
                String ad_title = object.get("title").toString();
                holder.titleText.setText(ad_title);
            } catch (Exception e) {

            }


            RequestBuilder<Drawable> d = null;
            try {
                String picUrl = object.get("image").toString();
                // Both branches apply the same 400x300 override, so the placeholder and loaded
                // photos are requested at one size.
                if (picUrl.equalsIgnoreCase("")) {
                    d = Glide.with(context).load(Integer.valueOf(R.drawable.no_image_available));
                    d.apply(new RequestOptions()
                            .override(400, 300));
                } else {
                    d = Glide.with(context).load(picUrl);
                    d.apply(new RequestOptions()
                            .override(400, 300));
                }

                d.into(holder.image);

            } catch (Exception e) {

            }


            // Kept outside the try so the category name can be passed to the edit listener even
            // when "cat" is missing, in which case it stays "".
            String cat_name = "";
            try {

                cat_name = object.get("cat").toString();
                holder.categoryText.setText(cat_name);

            } catch (Exception e) {

            }


            // A market value of "none" hides the upgrade button; any other value gives it a click
            // listener for this post.
            if (appPrefs.getMarket().equalsIgnoreCase("none")) {
                holder.upgradeCard.setVisibility(View.GONE);
            } else {
                holder.upgradeCard.setOnClickListener(new UpgradeClickListener(this, postID));
            }


            try {
                String visit = object.get("visit").toString();

                // A non-empty count is shown with the visits label appended, for example "12" plus
                // a space and the label; an empty value hides the view.
                if (!visit.equalsIgnoreCase("")) {
                    holder.visitText.setText(visit + " " + context.getString(R.string.visits_));
                    holder.visitText.setVisibility(View.VISIBLE);
                } else {
                    holder.visitText.setVisibility(View.GONE);
                }

            } catch (Exception e) {

            }


            try {
                String poststatus = object.get("post_status").toString();
                // "publish" allows show and edit; "draft" or "pending" allows edit only; "expired"
                // allows neither. Any other value allows edit only and sets no status text.
                if (poststatus.equalsIgnoreCase("publish")) {
                    holder.statusText.setText(context.getString(R.string.publishedd));
                    holder.showCard.setVisibility(View.VISIBLE);
                    holder.editCard.setVisibility(View.VISIBLE);
                } else if (poststatus.equalsIgnoreCase("draft") || poststatus.equalsIgnoreCase("pending")) {
                    holder.statusText.setText(context.getString(R.string.pending__));
                    holder.showCard.setVisibility(View.GONE);
                    holder.editCard.setVisibility(View.VISIBLE);
                } else if (poststatus.equalsIgnoreCase("expired")) {
                    holder.statusText.setText(context.getString(R.string.expired__));
                    holder.showCard.setVisibility(View.GONE);
                    holder.editCard.setVisibility(View.GONE);
                } else {
                    holder.showCard.setVisibility(View.GONE);
                    holder.editCard.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {

            }

            try {

                if (object.get("featured").toString().equalsIgnoreCase("true")) {
                    holder.featuredCard.setVisibility(View.VISIBLE);
                    holder.featuredTitle.setText(appPrefs.getFeaturedLabel());
                    holder.featuredCard.setCardBackgroundColor(Color.parseColor("#" + appPrefs.getPrimaryColor()));
                } else {
                    holder.featuredCard.setVisibility(View.GONE);

                }

            } catch (Exception e) {

            }

            // Defaults to "" when "cat_id" is missing; the empty id is still passed to
            // isPriceHidden and to the edit listener.
            String cat_id = "";
            try {

                cat_id = object.get("cat_id").toString();

            } catch (Exception e) {

            }


            try {
                String date;
                date = object.get("date").toString();
                holder.dateText.setText(date);
            } catch (Exception e) {

            }


            try {
                String price = object.get("price").toString();


                // "0", "" and "null" mean no price and show the no-price text instead.
                if (!price.equalsIgnoreCase("0") && !price.equalsIgnoreCase("") && !price.equalsIgnoreCase("null")) {


                    NumberFormat nf = NumberFormat.getInstance();

                    try {
                        // Formats the parsed int with the default locale's grouping; a non-integer
                        // or out-of-range value throws, and the raw string is shown with the
                        // currency.
                        price = nf.format(Integer.parseInt(price));
                        holder.priceText.setText(price + " " + appPrefs.getCurrency());
                    } catch (Exception e) {
                        holder.priceText.setText(price + " " + appPrefs.getCurrency());
                    }

                } else {
                    holder.priceText.setText(appPrefs.getNoPriceText());
                }


            } catch (Exception e) {

            }

            try {

                if (General.isPriceHidden(context, cat_id)) {
                    // GONE removes the price card from the layout entirely, so the remaining views
                    // close the gap.
                    holder.priceCard.setVisibility(View.GONE);
                } else {
                    holder.priceCard.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {

            }


            // The category name and id travel with the post id to the edit screen's listener.
            String name = cat_name;
            holder.editCard.setOnClickListener(new EditClickListener(this, postID, cat_id, name));
            holder.showCard.setOnClickListener(new ShowAdClickListener(this, postID));
            String strColor = appPrefs.getPrimaryColor();
            holder.deleteCard.setOnClickListener(new DeleteClickListener(this, postID));
            try {
                TextView textView;
                String textColor;
                // Runs after the post_status block on purpose: "not_paid" replaces the status text
                // set there with the waiting-for-payment label in the primary colour, and any
                // other value only resets the colour to black.
                if (object.get("paid_status").toString().equalsIgnoreCase("not_paid")) {
                    holder.statusText.setText(context.getString(R.string.waiting_for_payment));
                    textView = holder.statusText;
                    textColor = "#" + appPrefs.getPrimaryColor();
                } else {
                    textView = holder.statusText;
                    textColor = "#000000";
                }
                textView.setTextColor(Color.parseColor(textColor));
            } catch (Exception ignored) {
            }
            // All four action cards share the primary colour; an unparseable colour throws to the
            // outer catch, but only after all click listeners have been set.
            holder.deleteCard.setCardBackgroundColor(Color.parseColor("#" + strColor));
            holder.editCard.setCardBackgroundColor(Color.parseColor("#" + strColor));
            holder.showCard.setCardBackgroundColor(Color.parseColor("#" + strColor));
            holder.upgradeCard.setCardBackgroundColor(Color.parseColor("#" + strColor));

        } catch (Exception e) {

        }

    }

    @Override
    public MyAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.myads_row_adapter, parent, false);
        return new MyAdViewHolder(view);

    }

    /**
     * Looks up every row view once; all of them are expected in myads_row_adapter, and unlike
     * AdListAdapter none are null-checked when bound.
     */
    public class MyAdViewHolder extends RecyclerView.ViewHolder {
        public TextViewPlus priceText;
        public TextViewPlus categoryText;
        public TextViewPlus dateText;
        public TextViewPlus titleText;
        public ImageView image;
        public CardView editCard;
        public CardView showCard;
        public TextView statusText;
        public CardView upgradeCard;
        public CardView deleteCard;
        public CardView priceCard;
        public CardView featuredCard;
        public TextView featuredTitle;
        public TextView visitText;

        public MyAdViewHolder(View itemView) {
            super(itemView);

            priceText = (TextViewPlus) itemView.findViewById(R.id.price_tv);
            categoryText = (TextViewPlus) itemView.findViewById(R.id.cat_name);

            dateText = (TextViewPlus) itemView.findViewById(R.id.tarikh_tv);
            titleText = (TextViewPlus) itemView.findViewById(R.id.title_tv);

            image = (ImageView) itemView.findViewById(R.id.image_main);

            editCard = (CardView) itemView.findViewById(R.id.edit_card);
            showCard = (CardView) itemView.findViewById(R.id.card_show);
            statusText = (TextView) itemView.findViewById(R.id.adv_status_tv);
            upgradeCard = (CardView) itemView.findViewById(R.id.upgrade_card);

            featuredCard = (CardView) itemView.findViewById(R.id.featuredCard);
            featuredTitle = (TextView) itemView.findViewById(R.id.featured_title);
            visitText = (TextView) itemView.findViewById(R.id.visit_tv);
            deleteCard = (CardView) itemView.findViewById(R.id.card_delete);

            priceCard = (CardView) itemView.findViewById(R.id.price_card);
        }
    }


}
