package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import app.ui.CategoryFragment;
import app.ui.HomeFragment;
import ir.divarejahan.app.android.R;

import org.json.JSONArray;

/**
 * Main screen: the tab fragments above a bottom bar (home, categories, new ad, premium, profile).
 */
public class MainActivity extends BaseToolbarActivity {

    View bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(this, settings.getAppName(), "");
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.findViewById(R.id.home_image).setOnClickListener(new HomeTabListener(this));
        bottomBar.findViewById(R.id.cat_iv).setOnClickListener(new CategoryImageTabListener(this));
        bottomBar.findViewById(R.id.bookmark_iv).setOnClickListener(new PremiumTabListener(this));
        bottomBar.findViewById(R.id.setting_iv).setOnClickListener(new SettingTabListener(this));
        bottomBar.findViewById(R.id.new_ad).setOnClickListener(new NewAdClickListener(this));
        selectTabIcon((ImageView) bottomBar.findViewById(R.id.home_image));
        showFragment(new HomeFragment(), "HOME");
    }

    /**
     * Tints the chosen tab icon with the primary colour and the others grey.
     */
    void selectTabIcon(ImageView selected) {
        int[] tabs = {R.id.home_image, R.id.cat_iv, R.id.bookmark_iv, R.id.setting_iv};
        for (int id : tabs) {
            ((ImageView) bottomBar.findViewById(id)).setColorFilter(Color.GRAY);
        }
        selected.setColorFilter(Color.parseColor("#" + settings.getPrimaryColor()));
    }

    public void showFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    /**
     * Asks for a specific city; a tap stores it and restarts the app.
     */
    void showCitySelector(JSONArray cities) {
        SplashActivity.showCityList(this, cities);
    }

    @Override
    public void onBackPressed() {
        // Inside a sub-category, Back goes up one level first.
        Fragment categories = getSupportFragmentManager().findFragmentByTag("CAT");
        if (!searchOpen && categories != null && ((CategoryFragment) categories).reloadIfIncomplete()) {
            return;
        }
        super.onBackPressed();
    }
}
