/*
 * Shows one advertisement in detail. onCreate binds the page views, resolves the post id from a
 * deep link or the postId extra and starts the detail request. It then sets the bookmark icon,
 * attaches the back, bookmark and report listeners, and shows or hides the map. The lifecycle
 * overrides pass each event on to the Mapbox MapView. Reports go through a reason-list dialog and
 * a free-text dialog, then sendPostRequest; both network calls show the loading view first and go
 * through the shared request queue in General.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;
import com.smarteist.autoimageslider.SliderView;
import com.sytelor.app.charsoogh.utils.General;

import app.adapter.ReportReasonsAdapter;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SinglePage extends BaseToolbarActivity {


    MapView mapView;
    LinearLayout toolbarLayout;
    NestedScrollView nestedScrollView;
    SliderView sliderView;
    RecyclerView fieldsRecycler;
    CardView contactCard;
    TextView titleText;
    TextView headTitleText;
    TextView dateText;
    TextView priceText;
    TextView descText;
    ImageView bookmarkImage;
    TextView districtText;
    TextView featuredText;
    TextView visitedText;
    RecyclerView relatedRecycler;
    TextView relatedNameText;
    TextView warningText;
    LinearLayout navigationLayout;
    CardView commentCard;
    LinearLayout commentLayout;
    LinearLayout advertiseBoxLayout;
    ImageView advImage;
    TextView advertiseIdText;
    View cresentoView;
    TextView isLadderedText;
    /**
     * Set when the activity was opened from a URI rather than with a postId extra.
     */
    boolean fromDeepLink = false;
    /**
     * Id of the shown post, also used for the bookmark check in onCreate.
     */
    String postId;

    /**
     * Scans the stored bookmark ids one by one, comparing as text ignoring case. An empty list
     * gives false, and a JSONException from reading the bookmarks reaches the caller.
     */
    final boolean isBookmarked(String ID) throws JSONException {
        JSONArray bookmarkedArray = settings.getBookmarks();
        for (int i = 0; i < bookmarkedArray.length(); i++) {
            if (bookmarkedArray.get(i).toString().equalsIgnoreCase(ID)) return true;
        }
        return false;
    }

    /**
     * The reason list comes from settings. If reading it fails, the dialog still opens with an
     * empty list but working otherReport and yes buttons.
     */
    final void showReportDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.show_report_dialog);

        RecyclerView reportRecycler = (RecyclerView) dialog.findViewById(R.id.recycler);
        try {
            JSONArray reportArray = settings.getReportReasons();
            List<String> reportStrs = new ArrayList<>();
            for (int i = 0; i < reportArray.length(); i = i + 1) {
                reportStrs.add(reportArray.get(i).toString());
            }


            reportRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            reportRecycler.setAdapter(new ReportReasonsAdapter(dialog, this, reportStrs));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.findViewById(R.id.otherReport).setOnClickListener(new OtherReportClickListener(this, dialog));
        dialog.findViewById(R.id.yes).setOnClickListener(new ReportYesClickListener(this, dialog));


        // The transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mapbox has to be initialized with the token before setContentView inflates the MapView
        // in this layout.
        Mapbox.getInstance(this, this.settings.getMapToken());
        setContentView(R.layout.single_activty);
        this.cresentoView = findViewById(R.id.cresento);
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested);
        this.toolbarLayout = (LinearLayout) findViewById(R.id.mToolbar);
        this.fieldsRecycler = (RecyclerView) findViewById(R.id.fields_row_recycler);
        this.contactCard = (CardView) findViewById(R.id.card_contact);
        this.titleText = (TextView) findViewById(R.id.title_tv);
        this.headTitleText = (TextView) findViewById(R.id.head_title_tv);
        this.dateText = (TextView) findViewById(R.id.tarikh_tv);
        this.priceText = (TextView) findViewById(R.id.price_tv);
        this.descText = (TextView) findViewById(R.id.desc_tv);
        this.bookmarkImage = (ImageView) findViewById(R.id.bookmark_iv);
        this.districtText = (TextView) findViewById(R.id.district_tv);
        this.featuredText = (TextView) findViewById(R.id.featured_tv);
        this.visitedText = (TextView) findViewById(R.id.visited_tv);
        this.relatedRecycler = (RecyclerView) findViewById(R.id.recycler_relative);
        this.warningText = (TextView) findViewById(R.id.warning_tv);
        this.relatedNameText = (TextView) findViewById(R.id.related_name_tv);
        this.navigationLayout = (LinearLayout) findViewById(R.id.navigation_ll);
        this.commentCard = (CardView) findViewById(R.id.comment_card);
        this.commentLayout = (LinearLayout) findViewById(R.id.commentLL);
        this.advertiseBoxLayout = (LinearLayout) findViewById(R.id.advertiseBoxLL);
        this.advImage = (ImageView) findViewById(R.id.advIv);
        this.advertiseIdText = (TextView) findViewById(R.id.advertise_id);
        this.isLadderedText = (TextView) findViewById(R.id.is_laddered_tv);

        // A deep link carries the id in its path with every slash removed, e.g. /1234 becomes 1234
        // and /a/b becomes ab. Without a URI, the intent must carry extras that include postId.
        if (getIntent().getData() != null) {
            Uri deepLink = getIntent().getData();
            fromDeepLink = true;
            postId = deepLink.getPath();
            postId = postId.replace("/", "");
        } else {
            postId = getIntent().getExtras().getString("postId");
        }
        this.sliderView = (SliderView) findViewById(R.id.slider);
        this.contactCard.setCardBackgroundColor(Color.parseColor("#" + this.settings.getPrimaryColor()));

        // loadPageDetails only queues the request, so the rest of onCreate runs before any
        // response is handled.
        loadPageDetails();
        findViewById(R.id.back_iv).setOnClickListener(new BackClickListener(this));
        try {
            if (isBookmarked(postId)) {
                bookmarkImage.setImageResource(R.drawable.bookmark_filled_ic);
            } else {
                bookmarkImage.setImageResource(R.drawable.bookmark_empty_ic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bookmarkImage.setOnClickListener(new FavoriteClickListener(this));
        findViewById(R.id.reportLL).setOnClickListener(new ReportClickListener(this));
        this.mapView = (MapView) findViewById(R.id.mapView);
        // The map and its navigation row are hidden when the map is disabled or the token has five
        // characters or fewer. Otherwise the MapView receives onCreate, and any failure there is
        // swallowed.
        if (!this.settings.isMapEnabled() || this.settings.getMapToken().length() <= 5) {
            this.mapView.setVisibility(View.GONE);
            this.navigationLayout.setVisibility(View.GONE);
        } else {
            try {
                this.mapView.onCreate(bundle);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override calls super first and then passes the same event to the MapView,
        // which relies on these calls to manage its resources.
        super.onDestroy();
        this.mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mapView.onStop();
    }

    /**
     * Shows the loading view and queues a POST to the API URL through PageRequest. Caching is off
     * so each call fetches fresh details; SinglePageResponseListener and SinglePageErrorListener
     * handle the outcome.
     */
    void loadPageDetails() {
        showLoading();
        Request<String> req = new PageRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new SinglePageResponseListener(this), new SinglePageErrorListener(this));
        req.setShouldCache(false);
        General.getInstance().addToRequestQueue(req);
    }

    /**
     * Second report step, for free text; when yes is tapped, SinglePageTextListener gets the edit
     * box and the dialog.
     */
    final void showSendReportDialog() {
        final Dialog reportTextDialog = new Dialog(this);
        reportTextDialog.setContentView(R.layout.send_report_edit);
        EditText reportSentText = (EditText) reportTextDialog.findViewById(R.id.reportEdit);
        reportTextDialog.findViewById(R.id.yes).setOnClickListener(new SinglePageTextListener(this, reportSentText, reportTextDialog));
        reportTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reportTextDialog.show();
    }

    /**
     * Sends the report text as a POST with caching off; the text is passed to the request and to
     * both listeners.
     */
    public void sendPostRequest(String contentTextToSend) {
        showLoading();

        Request<String> req = new ReportRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new ReportResponseListener(this, contentTextToSend), new ReportErrorListener(this, contentTextToSend), contentTextToSend);
        req.setShouldCache(false);
        General.getInstance().addToRequestQueue(req);
    }
}
