/*
 * Volley listener that fills a SinglePage with one advertisement from the server's JSON. The
 * response must parse as a JSON array, and only its first object is used. Each section (title,
 * date, price, flags, slider, description, fields, district, map, contact, related items, rating
 * and banner) sits in its own try block. A missing or malformed key skips only that section, and
 * some sections hide their view in the catch. Display choices come from page.settings. Listeners
 * that need the page later (LocationHolder, ContactClickListener, RatingClickListener,
 * BannerClickListener, AdvertiseShareClickListener) are created with this listener.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.InfoRowsAdapter;
import com.classified.android.app.adapter.RelatedAdapter;
import com.classified.android.app.adapter.SliderAdapter;

import com.classified.android.app.model.RelatedItem;

import com.sytelor.app.charsoogh.utils.General;
import com.sytelor.app.charsoogh.utils.HtmlImageGetter;

import ir.divarejahan.app.android.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the single advertise page from the server response.
 */
class SinglePageResponseListener implements Response.Listener<String> {
    final SinglePage page;

    SinglePageResponseListener(SinglePage page) {
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        // Status views are hidden first, so the content, the not-available view or the error view
        // is what remains visible.
        page.hideStatusViews();
        JSONObject jsonObject;
        try {
            // Only a JSON array is accepted. Any other response is caught at the bottom and shows
            // the error view, whose retry loads the page again. An empty array shows the
            // not-available view instead.
            JSONArray results = new JSONArray(response);
            /**
             * Guard clause for missing content.
             */
            if (results.length() > 0) {
                // Any further elements of the array are ignored.
                jsonObject = results.getJSONObject(0);

                try {
                    // The same title goes into both the header and the body title view.
                    String TITLE_TEXT = jsonObject.get("title").toString();
                    page.headTitleText.setText(TITLE_TEXT);
                    page.titleText.setText(TITLE_TEXT);
                } catch (Exception e) {
                }

                try {

                    String DATE_TEXT;
                    // A date type of "normal" (any case) shows the absolute "date" field; any
                    // other setting shows the relative "human_diff" field.
                    if (page.settings.getDateType().equalsIgnoreCase("normal"))
                        DATE_TEXT = jsonObject.get("date").toString();
                    else
                        DATE_TEXT = jsonObject.get("human_diff").toString();

                    page.dateText.setText(DATE_TEXT);
                } catch (Exception e) {
                }

                try {

                    String PRICE_TEXT = jsonObject.get("price").toString();

                    // An empty or "0" price shows the configured no-price text. Any other value
                    // must parse as a number; text that does not throws and leaves the price view
                    // as it was.
                    if (PRICE_TEXT.equalsIgnoreCase("") || PRICE_TEXT.equalsIgnoreCase("0")) {
                        String price_unknown = page.settings.getNoPriceText();
                        page.priceText.setText(price_unknown);
                    } else {
                        // BigDecimal keeps large or decimal values exact before formatting in the
                        // default locale. Example: "1500000" in an English locale gives
                        // "1,500,000", and "12.3456" gives "12.346", since NumberFormat keeps at
                        // most three fraction digits by default.
                        String CONVERTED_PRICE = NumberFormat.getInstance().format(new BigDecimal(PRICE_TEXT));
                        page.priceText.setText(page.getString(R.string.price) + CONVERTED_PRICE + " " + page.settings.getCurrency());
                    }

                } catch (Exception e) {
                }

                try {

                    String ADV_ID = jsonObject.get("id").toString();
                    page.advertiseIdText.setText(page.getString(R.string.advertise_id) + ADV_ID);
                } catch (Exception e) {
                }

                try {

                    // Note the markers differ: "is_ladder" is shown for "yes", "featured" for
                    // "true", both compared ignoring case.
                    if (jsonObject.get("is_ladder").toString().equalsIgnoreCase("yes")) {
                        page.isLadderedText.setVisibility(View.VISIBLE);
                    } else {
                        page.isLadderedText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

                try {

                    if (jsonObject.get("featured").toString().equalsIgnoreCase("true")) {
                        page.featuredText.setVisibility(View.VISIBLE);
                    } else {
                        page.featuredText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

                try {

                    // An empty warning or the literal "false" hides the view; otherwise the text
                    // is rendered as HTML with clickable links.
                    if (page.settings.getWarningText().length() > 0 && !page.settings.getWarningText().equalsIgnoreCase("false")) {
                        page.warningText.setText(Html.fromHtml(page.settings.getWarningText()));
                        page.warningText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        page.warningText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

                try {

                    // A setting of "no" hides the visit count; any other value shows the "visit"
                    // field followed by a label.
                    if (page.settings.getShowVisits().equalsIgnoreCase("no")) {
                        page.visitedText.setVisibility(View.GONE);
                    } else {
                        String VISITED_TEXT = jsonObject.get("visit").toString();
                        page.visitedText.setText(VISITED_TEXT + " " + page.getString(R.string.visits_));
                    }
                } catch (Exception e) {
                }

                try {

                    DisplayMetrics displayMetrics = page.getResources().getDisplayMetrics();
                    // The slider is half as tall as the screen is wide: 1080 px wide gives a 540
                    // px tall slider.
                    int sliderHeightSc = (int) (displayMetrics.widthPixels / 2F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sliderHeightSc);
                    page.sliderView.setLayoutParams(params);

                    String IMAGE = jsonObject.get("image").toString();

                    SliderAdapter sliderAdapter;

                    // With no main image ("false" or empty) the adapter gets a one-item list
                    // holding an empty string and a null gallery.
                    if (IMAGE.equalsIgnoreCase("false") || IMAGE.equalsIgnoreCase(""))
                        sliderAdapter = new SliderAdapter(page, new ArrayList<String>() {{
                            add("");
                        }}, null, IMAGE);
                    else {

                        // Otherwise the main image comes first, then each gallery entry's "url":
                        // an image plus two gallery items gives three entries. A missing "gallery"
                        // key throws, and no adapter is set, though the height was already
                        // applied.
                        JSONArray gall = jsonObject.getJSONArray("gallery");

                        List<String> listImages = new ArrayList<>();

                        listImages.add(IMAGE);

                        if (gall.length() > 0) {
                            for (int i = 0; i < gall.length(); i++) {
                                JSONObject jsonObjectSlide = gall.getJSONObject(i);

                                String SLIDER = jsonObjectSlide.get("url").toString();

                                listImages.add(SLIDER);
                            }
                        }

                        sliderAdapter = new SliderAdapter(page, listImages, gall, IMAGE);
                    }

                    page.sliderView.setSliderAdapter(sliderAdapter);

                } catch (Exception e) {
                }

                try {
                    String DESCRIPTION_TEXT = jsonObject.get("content").toString();

                    // Html.fromHtml treats raw line breaks as spaces, so each "\n" becomes "<br
                    // />" and "\r" is dropped; "a\r\nb" becomes "a<br />b".
                    DESCRIPTION_TEXT = DESCRIPTION_TEXT.replace("\n", "<br />").replace("\r", "");

                    // HtmlImageGetter is passed in to supply drawables for <img> tags; no custom
                    // tag handler is used.
                    page.descText.setText(Html.fromHtml(DESCRIPTION_TEXT, new HtmlImageGetter(page.descText, page), null));
                    page.descText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                }

                try {
                    /**
                     * Backend may send structured fields.
                     */
                    JSONArray fieldsJsonArray = jsonObject.getJSONArray("fields");

                    List<String[]> listFields = new ArrayList<>();

                    for (int j = 0; j < fieldsJsonArray.length(); j++) {

                        JSONObject jsonObjectAdvertiseDetail = fieldsJsonArray.getJSONObject(j);

                        String FIELD_NAME = jsonObjectAdvertiseDetail.get("name").toString();
                        // The value is trimmed and stripped of line breaks so each row shows on
                        // one line.
                        String FIELD_VALUE = jsonObjectAdvertiseDetail.get("value").toString().trim().replace("\n", "").replace("\r", "");
                        // "name", "value" and "is_only" are required: a missing one throws to the
                        // outer catch, and no adapter is set for the whole list.
                        String IS_ONLY = jsonObjectAdvertiseDetail.get("is_only").toString();
                        String ONLY_ADMIN = "";
                        String IS_NUMERIC = "";

                        try {
                            // "only_admin" and "is_numeric" are optional; absent, null or
                            // unreadable leaves them as empty strings without dropping the row.
                            if (!jsonObjectAdvertiseDetail.isNull("only_admin")) {
                                ONLY_ADMIN = jsonObjectAdvertiseDetail.get("only_admin").toString();
                            }

                        } catch (Exception e) {
                        }

                        try {
                            if (!jsonObjectAdvertiseDetail.isNull("is_numeric")) {
                                IS_NUMERIC = jsonObjectAdvertiseDetail.get("is_numeric").toString();
                            }

                        } catch (Exception e) {
                        }

                        // Rows with only_admin "yes" are left out. Every other row is stored as
                        // five strings in the fixed order name, value, is_only, only_admin,
                        // is_numeric.
                        if (ONLY_ADMIN.equalsIgnoreCase("yes")) continue;

                        listFields.add(new String[]{FIELD_NAME, FIELD_VALUE, IS_ONLY, ONLY_ADMIN, IS_NUMERIC});

                    }

                    page.fieldsRecycler.setLayoutManager(new LinearLayoutManager(page, LinearLayoutManager.VERTICAL, false));
                    page.fieldsRecycler.setAdapter(new InfoRowsAdapter(page, listFields));

                } catch (Exception e) {
                }

                try {

                    String DISTRICT_TEXT = "";

                    JSONArray cat_cty = jsonObject.getJSONArray("city_categories");
                    for (int x = 0; x < cat_cty.length(); x++) {

                        JSONObject jsonObjectLocations = cat_cty.getJSONObject(x);

                        // Locations whose term_id equals the configured city id are skipped, and
                        // the rest are joined with an Arabic comma. Example: entries for the city,
                        // then B, then C give "B ، C". If nothing remains, the district card is
                        // hidden.
                        if (!jsonObjectLocations.get("term_id").toString().equalsIgnoreCase(page.settings.getCityId())) {

                            DISTRICT_TEXT = DISTRICT_TEXT.length() == 0 ? DISTRICT_TEXT + jsonObjectLocations.get("name").toString() : DISTRICT_TEXT + " \u060c " + jsonObjectLocations.get("name").toString();
                        }
                    }

                    if (DISTRICT_TEXT.length() > 0)
                        page.districtText.setText(DISTRICT_TEXT);
                    else
                        page.findViewById(R.id.district_card).setVisibility(View.GONE);


                } catch (Exception e) {
                    // A missing or malformed "city_categories" also hides the district card.
                    page.findViewById(R.id.district_card).setVisibility(View.GONE);
                }

                /**
                 * Some categories hide the price.
                 */
                try {

                    // This check can only hide the price, so it overrides the price text set
                    // earlier.
                    if (General.isPriceHidden(page, jsonObject.get("cat_id").toString())) {
                        page.priceText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

                try {

                    // The map is hidden when disabled or when the token has five characters or
                    // fewer. Empty coordinates also hide it. Text that Double.parseDouble rejects
                    // throws NumberFormatException into the outer catch, which hides it as well.
                    if (!page.settings.isMapEnabled() || page.settings.getMapToken().length() <= 5) {
                        page.mapView.setVisibility(View.GONE);
                        page.navigationLayout.setVisibility(View.GONE);
                    } else {
                        String LATITUDE = jsonObject.get("lat").toString();
                        String LONGITUDE = jsonObject.get("long").toString();

                        if (LATITUDE.equalsIgnoreCase("") || LONGITUDE.equalsIgnoreCase("")) {
                            page.mapView.setVisibility(View.GONE);
                            page.navigationLayout.setVisibility(View.GONE);
                        } else {
                            Double LAT = Double.parseDouble(LATITUDE);
                            Double LONG = Double.parseDouble(LONGITUDE);

                            try {
                                // LocationHolder gets this listener and the parsed coordinates and
                                // is called when the page's map is ready.
                                page.mapView.getMapAsync(new LocationHolder(this, LAT, LONG));
                            } catch (Exception e) {
                                page.mapView.setVisibility(View.GONE);
                                page.navigationLayout.setVisibility(View.GONE);
                            }

                        }
                    }


                } catch (Exception e) {
                    page.mapView.setVisibility(View.GONE);
                    page.navigationLayout.setVisibility(View.GONE);
                }

                try {

                    JSONObject contact = jsonObject.getJSONObject("contact");

                    // "show_email" is read from the top-level object, phone and email from the
                    // nested "contact" object. If any is missing, contactCard gets no click
                    // listener.
                    String SHOW_EMAIL = jsonObject.get("show_email").toString();

                    String PHONE = contact.get("phone").toString();
                    String EMAIL = contact.get("email").toString();

                    page.contactCard.setOnClickListener(new ContactClickListener(this, PHONE, EMAIL, SHOW_EMAIL));

                } catch (Exception e) {

                }

                // Outside any inner try: this runs for every non-empty response, and a failure
                // here falls to the outer catch and shows the error view.
                page.findViewById(R.id.share_iv).setOnClickListener(new AdvertiseShareClickListener(this));

                try {

                    // Each related item needs "ID", "title" and "image"; when the status is not
                    // "on" or the list is empty, the related section is hidden.
                    if (page.settings.getRelatedStatus().equalsIgnoreCase("on")) {

                        page.relatedNameText.setText(page.settings.getRelatedTitle());
                        List<RelatedItem> relatedItems = new ArrayList<>();

                        JSONArray mArray = jsonObject.getJSONArray("related");
                        for (int i = 0; i < mArray.length(); i++) {

                            JSONObject objects = mArray.getJSONObject(i);
                            RelatedItem item = new RelatedItem(objects.get("ID").toString(), objects.get("title").toString(), objects.get("image").toString());

                            relatedItems.add(item);
                        }

                        if (relatedItems.size() > 0) {
                            page.relatedRecycler.setLayoutManager(new LinearLayoutManager(page, LinearLayoutManager.HORIZONTAL, false));
                            page.relatedRecycler.setAdapter(new RelatedAdapter(page, relatedItems));
                        } else {
                            page.findViewById(R.id.related_LL).setVisibility(View.GONE);
                        }

                    } else {
                        page.findViewById(R.id.related_LL).setVisibility(View.GONE);
                    }


                } catch (Exception e) {

                }


                // All five rating keys are required; if any is missing, the catch hides the
                // comment layout, itself guarded so a failure there is ignored.
                try {
                    String TITLE = jsonObject.get("title").toString();
                    String AVERAGE = jsonObject.get("average").toString();
                    String RATING_COUNT = jsonObject.get("rating_count").toString();
                    String RATING_IS_OPEN = jsonObject.get("rating_is_open").toString();
                    String COMMENT_IS_OPEN = jsonObject.get("comment_is_open").toString();

                    page.commentCard.setOnClickListener(new RatingClickListener(this, TITLE, AVERAGE, RATING_COUNT, RATING_IS_OPEN));

                    if (COMMENT_IS_OPEN.equalsIgnoreCase("yes"))
                        page.commentLayout.setVisibility(View.VISIBLE);
                    else
                        page.commentLayout.setVisibility(View.GONE);


                } catch (Exception e) {

                    try {
                        page.commentLayout.setVisibility(View.GONE);
                    } catch (Exception exception) {

                    }

                }

                try {

                    try {

                        // The banner comes from the app settings, not from this response.
                        JSONObject mObject = page.settings.getAdvertiseBanner();

                        String IMG = mObject.get("img").toString();
                        String LINK = mObject.get("link").toString();

                        if (IMG.length() > 0) {

                            page.advertiseBoxLayout.setVisibility(View.VISIBLE);

                            double cw = page.getResources().getDisplayMetrics().widthPixels;
                            double ch = cw / 3;

                            RequestBuilder<Drawable> requestBuilder = Glide.with(page).load(IMG);

                            // The image is loaded at screen width by a third of it: 1080 px gives
                            // 1080 x 360.
                            requestBuilder.apply(new RequestOptions().override((int) cw, (int) ch));

                            requestBuilder.into(page.advImage);

                            if (LINK.length() > 7) {
                                page.advImage.setOnClickListener(new BannerClickListener(this, LINK));
                            }

                        } else {
                            page.advertiseBoxLayout.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        page.advertiseBoxLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }
            } else
                page.findViewById(R.id.not_available_ll).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Reached when the response is not a JSON array, the first element is not an object,
            // or the share step fails.
            page.showErrorView(new SinglePageErrorListener(page));
        }
    }
}
