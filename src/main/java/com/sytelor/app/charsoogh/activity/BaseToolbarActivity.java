/*
 * Sets the app locale and a full-screen window in onCreate, then gives subclasses helpers to build
 * a themed toolbar, switch between loading, error and content states, and wire a footer. onCreate
 * creates the shared AppPrefs in settings, so every helper must run after super.onCreate. The view
 * helpers also need a content view holding toolbar_ll, error_ll and loading_ll. setupToolbar picks
 * one of three layouts from the toolbar style setting and keeps it in toolbarView. onBackPressed
 * reads toolbarView together with searchOpen to close the search card before leaving the activity.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.util.Locale;

public class BaseToolbarActivity extends AppCompatActivity {
    /**
     * True while the toolbar search card counts as open; onBackPressed resets it to false, and
     * nothing in this class sets it to true.
     */
    public boolean searchOpen = false;
    /**
     * Created in onCreate and null before then, so any method that reads it fails if called
     * earlier.
     */
    public AppPrefs settings;
    /**
     * Toolbar inflated by the last setupToolbar call; it stays null until then, which
     * onBackPressed checks before touching it.
     */
    View toolbarView;

    /**
     * Builds the toolbar for the value of settings.getToolbarStyle. "material" must match exactly,
     * "sharp" matches in any case, and anything else gets the final_toolbar layout. Each branch
     * empties toolbar_ll first, so calling it again swaps the toolbar rather than stacking a
     * second one. In the material and default branches a non-null title needs a non-null subtitle,
     * because its length is read; an empty subtitle hides subtitle_tv.
     */
    public void setupToolbar(Context context, String title, String subtitle) {

        if (settings.getToolbarStyle().equals("material")) {
            toolbarView = LayoutInflater.from(context).inflate(R.layout.material_toolbar, null, false);

            // The search controls are optional in the layout and are only wired when search_iv
            // exists; the lookups inside then assume toolbar_main, goForSearch, logo_toolbar and
            // search_edt exist too. Colors are built as "#" plus the stored primary color, so a
            // stored ff5722 becomes #ff5722, and Color.parseColor throws on a malformed value.
            if (toolbarView.findViewById(R.id.search_iv) != null) {
                toolbarView.findViewById(R.id.search_iv).setOnClickListener(new SearchToggleClickListener(this));
                ((ImageView) toolbarView.findViewById(R.id.search_iv)).setColorFilter(Color.parseColor("#ffffff"));

                ((LinearLayout) toolbarView.findViewById(R.id.toolbar_main)).setBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));
                ((CardView) toolbarView.findViewById(R.id.goForSearch)).setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

                ImageView logoImg = (ImageView) toolbarView.findViewById(R.id.logo_toolbar);


                // Glide loads the logo URL from settings into logo_toolbar asynchronously, with a
                // 150 pixel size override applied to the request.
                RequestBuilder<Drawable> logoRequest = Glide.with(this).load(settings.getLogoUrl());
                logoRequest.apply(new RequestOptions().override(150));
                logoRequest.into(logoImg);

                final EditText searchText = (EditText) toolbarView.findViewById(R.id.search_edt);

                searchText.setOnEditorActionListener(new SearchEditorActionListener(this, searchText));


            }

            // toolbar_ll must exist in the activity's content view, so setContentView has to run
            // before this method.
            LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar_ll);
            if (toolbar.getChildCount() > 0)
                toolbar.removeAllViews();

            // Index 0 puts the toolbar first inside toolbar_ll.
            toolbar.addView(toolbarView, 0);
            if (title != null) {
                TextView titleTV = (TextView) toolbarView.findViewById(R.id.title_tv);
                TextView subTV = (TextView) toolbarView.findViewById(R.id.subtitle_tv);
                titleTV.setText(title);
                if (subtitle.length() > 0)
                    subTV.setText(subtitle);
                else
                    subTV.setVisibility(View.GONE);

            }


            // The global layout listener is only registered when the content view also contains
            // inv_tool.
            if (toolbarView != null && findViewById(R.id.inv_tool) != null) {
                ViewTreeObserver viewTreeObserver = toolbarView.getViewTreeObserver();

                viewTreeObserver.addOnGlobalLayoutListener(new LayoutHeightListener(this));
            }

        } else if (settings.getToolbarStyle().equalsIgnoreCase("sharp")) {
            // The sharp style uses a white bar and puts the primary color on the search icon, the
            // search card and the title text instead of on the background.
            toolbarView = LayoutInflater.from(context).inflate(R.layout.toolbar_sharp, null, false);

            if (toolbarView.findViewById(R.id.search_iv) != null) {
                toolbarView.findViewById(R.id.search_iv).setOnClickListener(new SearchPanelToggleListener(this));

                // A failure while setting the white background is swallowed so the rest of the
                // toolbar still gets set up.
                try {
                    ((LinearLayout) toolbarView.findViewById(R.id.toolbar_main)).setBackgroundColor(Color.parseColor("#ffffff"));
                } catch (Exception e) {
                    // ignored
                }


                ((ImageView) toolbarView.findViewById(R.id.search_iv)).setColorFilter(Color.parseColor("#" + settings.getPrimaryColor()));
                ((CardView) toolbarView.findViewById(R.id.goForSearch)).setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

                ImageView logoImg = (ImageView) toolbarView.findViewById(R.id.logo_toolbar);
                RequestBuilder<Drawable> logoRequest = Glide.with(this).load(settings.getLogoUrl());
                logoRequest.apply(new RequestOptions().override(150));
                logoRequest.into(logoImg);

                final EditText searchText = (EditText) toolbarView.findViewById(R.id.search_edt);

                searchText.setOnEditorActionListener(new SharpSearchEditorActionListener(this, searchText));


            }

            LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar_ll);
            if (toolbar.getChildCount() > 0)
                toolbar.removeAllViews();

            toolbar.addView(toolbarView, 0);
            if (title != null) {
                TextView titleTV = (TextView) toolbarView.findViewById(R.id.title_tv);
                titleTV.setText(title);
                titleTV.setTextColor(Color.parseColor("#" + settings.getPrimaryColor()));
            }


            // Same conditional registration as in the material branch, but with a different
            // listener.
            if (toolbarView != null && findViewById(R.id.inv_tool) != null) {
                ViewTreeObserver viewTreeObserver = toolbarView.getViewTreeObserver();

                viewTreeObserver.addOnGlobalLayoutListener(new ToolHeightLayoutListener(this));
            }
        } else {
            // The default style loads no logo; its optional secondaryToolbar strip takes the
            // primary color as its background when present.
            toolbarView = LayoutInflater.from(context).inflate(R.layout.final_toolbar, null, false);
            if (toolbarView.findViewById(R.id.search_iv) != null) {
                toolbarView.findViewById(R.id.search_iv).setOnClickListener(new SearchToggleListener(this));


                ((ImageView) toolbarView.findViewById(R.id.search_iv)).setColorFilter(Color.parseColor("#" + settings.getPrimaryColor()));
                ((CardView) toolbarView.findViewById(R.id.goForSearch)).setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

                final EditText searchText = (EditText) toolbarView.findViewById(R.id.search_edt);

                searchText.setOnEditorActionListener(new FinalSearchEditorActionListener(this, searchText));


            }

            if (toolbarView.findViewById(R.id.secondaryToolbar) != null) {
                ((LinearLayout) toolbarView.findViewById(R.id.secondaryToolbar)).setBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));


            }

            LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar_ll);
            if (toolbar.getChildCount() > 0)
                toolbar.removeAllViews();

            toolbar.addView(toolbarView, 0);
            if (title != null) {
                TextView titleTV = (TextView) toolbarView.findViewById(R.id.title_tv);
                TextView subTV = (TextView) toolbarView.findViewById(R.id.subtitle_tv);
                titleTV.setText(title);
                if (subtitle.length() > 0)
                    subTV.setText(subtitle);
                else
                    subTV.setVisibility(View.GONE);

            }
        }


    }

    /**
     * Shows error_ll, hides loading_ll and makes the retry card run retryFunction through
     * RetryClickListener. Any exception, such as a missing view or a bad color string, is
     * swallowed, leaving the screen as it was at that point.
     */
    public void showErrorView(final Runnable retryFunction) {
        try {
            findViewById(R.id.error_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.loading_ll).setVisibility(View.GONE);


            ((CardView) findViewById(R.id.retry)).setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));
            findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this, retryFunction));
        } catch (Exception e) {
        }
    }


    /**
     * Reports the connection problem in a dialog instead of the inline error view. The retry
     * button hands retryFunction to RetryDialogClickListener; cancel has no listener, so it only
     * dismisses.
     */
    public void showErrorDialog(final Runnable retryFunction) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.connection_problem)
                .setPositiveButton(R.string.retry_label, new RetryDialogClickListener(retryFunction))
                .setNegativeButton(R.string.cancel_btn, null)
                .show();
    }

    /**
     * Hides both status views once content is ready; a layout without them is tolerated through
     * the catch.
     */
    public void hideStatusViews() {
        try {
            findViewById(R.id.error_ll).setVisibility(View.GONE);
            findViewById(R.id.loading_ll).setVisibility(View.GONE);

        } catch (Exception e) {
            // error occurred in hiding status views
        }
    }

    /**
     * INVISIBLE keeps the icon's space so the toolbar does not shift, and disabling it stops taps
     * on the hidden view. A toolbar with search_iv must already have been added by setupToolbar.
     */
    public void hideSearchIcon() {
        LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar_ll);
        toolbar.findViewById(R.id.search_iv).setVisibility(View.INVISIBLE);
        toolbar.findViewById(R.id.search_iv).setEnabled(false);
        toolbar.findViewById(R.id.search_iv).setClickable(false);
    }

    /**
     * The footer is optional; the click listener is only attached when footerContainer exists.
     */
    public void setupFooter() {
        LinearLayout footerLL = findViewById(R.id.footerContainer);
        if (footerLL != null) {
            findViewById(R.id.footerContainer).setOnClickListener(new FooterClickListener(this));
        }
    }


    /**
     * Tints the progress bar with the primary color on Lollipop and later, where tint lists exist,
     * then hides error_ll and shows loading_ll. Exceptions are swallowed, so a missing view or a
     * bad color leaves the visibility as far as it got.
     */
    public void showLoading() {
        try {
            ProgressBar progressBar = findViewById(R.id.progressBar);
            if (progressBar != null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + settings.getPrimaryColor())));
                        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#" + settings.getPrimaryColor())));
                    }
            findViewById(R.id.error_ll).setVisibility(View.GONE);
            findViewById(R.id.loading_ll).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search: it restores the search icon, hides card_search, clears
        // searchOpen and consumes the press. Only when no search is open does the activity handle
        // back normally.
        if (toolbarView != null && searchOpen) {
            ((ImageView) toolbarView.findViewById(R.id.search_iv)).setImageResource(R.drawable.search_ic);
            toolbarView.findViewById(R.id.card_search).setVisibility(View.GONE);
            searchOpen = false;
        } else
            super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings has to exist before anything reads it, including the subclass's own setup after
        // super.onCreate.
        this.settings = new AppPrefs(this);
        Configuration config;
        // The locale is only forced on API 17 and later, where Configuration has
        // setLayoutDirection and setLocale. With multi-language "true" and a stored language, that
        // language wins, e.g. "de" gives Locale("de"). With no stored language, or with
        // multi-language off, DEFULT_LANG decides: "en" gives English and any other value gives
        // Persian ("fa"), a right-to-left locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.settings.getMultiLanguage().equalsIgnoreCase("true")) {
                if (!this.settings.getLanguage().equalsIgnoreCase("")) {
                    config = getResources().getConfiguration();
                    if (this.settings.getLanguage().equalsIgnoreCase("en")) {
                        config.setLayoutDirection(Locale.ENGLISH);
                        config.setLocale(Locale.ENGLISH);
                    } else {
                        config.setLayoutDirection(new Locale(this.settings.getLanguage()));
                        config.setLocale(new Locale(this.settings.getLanguage()));
                    }
                } else if (!getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")) {
                    config = getResources().getConfiguration();
                    config.setLayoutDirection(new Locale("fa"));
                    config.setLocale(new Locale("fa"));
                } else {
                    config = getResources().getConfiguration();
                    config.setLayoutDirection(Locale.ENGLISH);
                    config.setLocale(Locale.ENGLISH);
                }
            } else if (!getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en")) {
                config = getResources().getConfiguration();
                config.setLayoutDirection(new Locale("fa"));
                config.setLocale(new Locale("fa"));
            } else {
                config = getResources().getConfiguration();
                config.setLayoutDirection(Locale.ENGLISH);
                config.setLocale(Locale.ENGLISH);
            }
            // Pushes the edited configuration into the resources, so strings and layouts loaded
            // afterwards use the chosen locale and direction.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // requestWindowFeature has to run before any content is set, which holds when subclasses
        // call setContentView after super.onCreate. The fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }
}
