/*
 * One listener type serves two adapters. The constructor used decides which adapter field is set,
 * and onClick tests cityAdapter for null to tell a language pick from a city pick. After saving to
 * AppPrefs and dismissing that adapter's dialog, it either hands control back to the
 * SplashActivity the adapter was created with or restarts the app at the splash screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.SplashActivity;
import com.sytelor.app.charsoogh.utils.AppPrefs;

/**
 * A tap on a language row (LanguageAdapter) or a city row (CityAdapter) stores the choice. On the
 * splash screen the launch goes on; elsewhere the app starts again from the splash screen.
 */
class CityClickListener implements View.OnClickListener {

    final LanguageAdapter languageAdapter;
    final CityAdapter cityAdapter;
    final String[] item;

    CityClickListener(LanguageAdapter adapter, String key) {
        languageAdapter = adapter;
        cityAdapter = null;
        // The key is wrapped in a one-element array so both kinds share item; a language pick
        // reads only item[0].
        item = new String[]{key};
    }

    CityClickListener(CityAdapter adapter, String[] item) {
        languageAdapter = null;
        cityAdapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context;
        if (cityAdapter == null) {
            context = languageAdapter.context;
            AppPrefs.getInstance(context).setLanguage(item[0]);
            languageAdapter.dialog.dismiss();
        } else {
            context = cityAdapter.context;
            AppPrefs prefs = AppPrefs.getInstance(context);
            // A city array holds the id at index 0 and the name at index 1.
            prefs.setCityId(item[0]);
            prefs.setCityName(item[1]);
            cityAdapter.dialog.dismiss();
        }
        if (context instanceof SplashActivity) {
            // A new language asks the settings again in it; a city goes on to the main screen.
            if (cityAdapter == null) {
                ((SplashActivity) context).continueLaunch();
            } else {
                ((SplashActivity) context).continueToMain();
            }
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing activities, so the splash
            // screen becomes the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
