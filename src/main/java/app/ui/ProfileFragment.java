/*
 * Builds the profile and settings screen. onCreateView inflates the layout and binds every view
 * field; onActivityCreated then reads AppPrefs and, from the login state and the stored flags and
 * links, sets texts, colours and visibilities, and attaches one small listener object per row or
 * icon, each holding a reference back to this fragment. showCityPicker is also called by
 * MyAdsClickListener and opens a searchable city dialog.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.CityAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sytelor.app.charsoogh.utils.AppPrefs;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    /**
     * All view fields are null until onCreateView runs; onActivityCreated dereferences them, so it
     * depends on that lifecycle order.
     */
    View myAdsView, rulesView, logoutView, aboutUsView, favoriteView;
    View supportView, cityView, loginView, paymentHistoryView, blogView, profileView;
    TextView welcomeText, cityNameText, changeCityText;
    ImageView telegramIcon, whatsIcon, instaIcon, facebookIcon, twitterIcon, aparatIcon, advertiseImage;
    LinearLayout advertiseBox, globeLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_profile, container, false);
        myAdsView = view.findViewById(R.id.myAds);
        welcomeText = view.findViewById(R.id.text_welcome);
        supportView = view.findViewById(R.id.support_ll);
        rulesView = view.findViewById(R.id.rules_ll);
        favoriteView = view.findViewById(R.id.favorite_ll);
        aboutUsView = view.findViewById(R.id.about_us_ll);
        cityView = view.findViewById(R.id.city_ll);
        cityNameText = view.findViewById(R.id.city_name);
        logoutView = view.findViewById(R.id.logout_ll);
        loginView = view.findViewById(R.id.loginLL);
        blogView = view.findViewById(R.id.blog_ll);
        profileView = view.findViewById(R.id.profile_ll);
        changeCityText = view.findViewById(R.id.change_city_btn_tv);
        paymentHistoryView = view.findViewById(R.id.payment_history_ll);
        telegramIcon = view.findViewById(R.id.telegram_iv);
        whatsIcon = view.findViewById(R.id.whats_iv);
        instaIcon = view.findViewById(R.id.insta_iv);
        facebookIcon = view.findViewById(R.id.facebook_iv);
        twitterIcon = view.findViewById(R.id.twitter_iv);
        aparatIcon = view.findViewById(R.id.aparat_iv);
        globeLayout = view.findViewById(R.id.globeLL);
        advertiseBox = view.findViewById(R.id.advertiseBoxLL);
        advertiseImage = view.findViewById(R.id.advIv);
        return view;
    }

    /**
     * Builds [id, name] rows from the cities array and opens them in a dialog with a search box;
     * CityAdapter receives the rows, the dialog and the "setting" tag.
     */
    final void showCityPicker(JSONArray cities, boolean addAllOption) throws JSONException {
        String cityNameShow, cityIdShow;
        List<String[]> items = new ArrayList<>();
        // The optional all row uses id "-1", the same value MyAdsClickListener reads as no city
        // chosen.
        if (addAllOption) {
            items.add(new String[]{"-1", getString(R.string.all_of)});
        }
        for (int n = 0; n < cities.length(); n++) {
            // Each city needs name and id keys; a missing one throws JSONException out to the
            // caller before any dialog is created.
            JSONObject city = cities.getJSONObject(n);
            cityNameShow = city.get("name").toString();
            cityIdShow = city.get("id").toString();
            items.add(new String[]{cityIdShow, cityNameShow});
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_city);
        EditText editText = dialog.findViewById(R.id.editText_dialog);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerCity);
        editText.addTextChangedListener(new CitySearchWatcher(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new CityAdapter(getActivity(), items, dialog, "setting"));
        dialog.show();
    }

    /**
     * Runs after onCreateView; one AppPrefs instance is created here and handed to every listener
     * that takes one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // My-ads is wired for every user because MyAdsClickListener does its own login check.
        myAdsView.setOnClickListener(new MyAdsClickListener(this));
        AppPrefs appPrefs = new AppPrefs(getActivity());
        String text;
        if (appPrefs.isLoggedIn()) {
            // The stored phone number is placed between the two resource strings with no separator
            // added.
            text = getString(R.string.dear_user_with_number) + appPrefs.getUserPhone() + getString(R.string.logged_in_app_successfully);
        } else {
            text = getString(R.string.still_doesnt_register);
        }
        welcomeText.setText(text);
        supportView.setOnClickListener(new SupportClickListener(this, appPrefs));
        blogView.setOnClickListener(new BlogClickListener(this));
        rulesView.setOnClickListener(new RulesClickListener(this, appPrefs));
        aboutUsView.setOnClickListener(new AboutUsClickListener(this, appPrefs));
        loginView.setOnClickListener(new LoginClickListener(this));
        cityView.setOnClickListener(new CityClickListener(this, appPrefs));
        favoriteView.setOnClickListener(new FavoriteClickListener(this));
        cityNameText.setText(appPrefs.getCityName());
        // getPrimaryColor must be bare hex digits, e.g. "FF5722" becomes "#FF5722"; parseColor
        // throws otherwise and this method does not catch it.
        cityNameText.setTextColor(Color.parseColor("#" + appPrefs.getPrimaryColor()));
        // Only the logged-in branch touches logoutView and paymentHistoryView; when logged out
        // they keep the visibility set in the layout.
        if (appPrefs.isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            profileView.setVisibility(View.VISIBLE);
            paymentHistoryView.setVisibility(View.VISIBLE);
        } else {
            loginView.setVisibility(View.VISIBLE);
            profileView.setVisibility(View.GONE);
        }
        profileView.setOnClickListener(new ProfileClickListener(this));
        // The label is the stored city label followed by " : "; the city name itself is set in
        // cityNameText.
        String cityChangeText = appPrefs.getCityLabel() + " : ";
        changeCityText.setText(cityChangeText);
        paymentHistoryView.setOnClickListener(new PaymentHistoryClickListener(this));
        logoutView.setOnClickListener(new LogoutClickListener(this, appPrefs));
        // Flag checks ignore case: the blog row shows for "on" or "ON", the language globe only
        // for "true"; any other value hides the view, and the globe gets its listener only when
        // shown.
        if (appPrefs.getBlogStatus().equalsIgnoreCase("on")) {
            blogView.setVisibility(View.VISIBLE);
        } else {
            blogView.setVisibility(View.GONE);
        }
        if (!appPrefs.getMultiLanguage().equalsIgnoreCase("true")) {
            globeLayout.setVisibility(View.GONE);
        } else {
            globeLayout.setVisibility(View.VISIBLE);
            globeLayout.setOnClickListener(new LanguageClickListener(this, appPrefs));
        }
        // Each social icon gets its listener only when its stored link is non-empty; an empty link
        // hides the icon instead.
        if (appPrefs.getFacebookLink().length() > 0) {
            facebookIcon.setOnClickListener(new FacebookLinkListener(this, appPrefs));
        } else {
            facebookIcon.setVisibility(View.GONE);
        }
        if (appPrefs.getAparatLink().length() > 0) {
            aparatIcon.setOnClickListener(new AparatLinkListener(this, appPrefs));
        } else {
            aparatIcon.setVisibility(View.GONE);
        }
        if (appPrefs.getWhatsappLink().length() > 0) {
            whatsIcon.setOnClickListener(new WhatsappLinkListener(this, appPrefs));
        } else {
            whatsIcon.setVisibility(View.GONE);
        }
        if (appPrefs.getTwitterLink().length() > 0) {
            twitterIcon.setOnClickListener(new TwitterLinkListener(this, appPrefs));
        } else {
            twitterIcon.setVisibility(View.GONE);
        }
        if (appPrefs.getTelegramLink().length() > 0) {
            telegramIcon.setOnClickListener(new TelegramLinkListener(this, appPrefs));
        } else {
            telegramIcon.setVisibility(View.GONE);
        }
        if (appPrefs.getInstagramLink().length() > 0) {
            instaIcon.setOnClickListener(new InstagramLinkListener(this, appPrefs));
        } else {
            instaIcon.setVisibility(View.GONE);
        }

        // The banner comes from a JSON object with img and link keys; a missing key or any other
        // exception lands in the catch, which hides the box.
        try {
            JSONObject ads = appPrefs.getProfileAdvertise();
            String img = ads.get("img").toString();
            String link = ads.get("link").toString();
            if (img.length() > 0) {
                advertiseBox.setVisibility(View.VISIBLE);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The requested size is full screen width by a third of it, e.g. 1080 px wide
                // gives a 1080 x 360 image; integer division drops any remainder.
                int width = displayMetrics.widthPixels;
                RequestBuilder<Drawable> banner = Glide.with(getActivity()).load(img);
                banner.apply(new RequestOptions().override(width, width / 3));
                banner.into(advertiseImage);
                // Links of 7 characters or fewer get no click listener, so the banner shows but
                // does nothing when tapped.
                if (link.length() > 7) {
                    advertiseImage.setOnClickListener(new AdvertiseClickListener(this, link));
                }
            } else {
                advertiseBox.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
            advertiseBox.setVisibility(View.GONE);
        }
    }
}
