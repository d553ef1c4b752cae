/*
 * Handles the splash screen's settings reply. It copies each known key of the JSON object into the
 * app settings, stores the cities list, prepares an optional update dialog, and then routes to
 * language selection, city selection or the main screen. Each optional key sits in its own try
 * block, so a missing or bad key skips only that setting and leaves the stored value as it was.
 * Only a reply that can't be parsed, or a missing "cities" array, reaches the outer catch, which
 * shows a toast and an error view whose retry action wraps this listener.
 */
package com.sytelor.app.charsoogh.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.Response;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SettingsResponseListener implements Response.Listener<String> {

    final SplashActivity activity;

    SettingsResponseListener(SplashActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        try {
            // A reply that is not a JSON object throws here and goes straight to the outer catch.
            JSONObject jo = new JSONObject(response);
            try {
                // jo.get throws JSONException for a missing key, and the empty catch keeps the
                // logo that was stored before.
                String logo = jo.get("logo").toString();
                activity.settings.setLogo(logo);
            }catch (Exception ex){ }

            try {
                String slider = jo.get("slider").toString();
                activity.settings.setSlider(slider);
            }catch (Exception ex){ }

            try {
                String header = jo.get("header").toString();
                activity.settings.setHeader(header);
            }catch (Exception ex){ }

            try {
                String footer = jo.get("footer").toString();
                activity.settings.setFooter(footer);
            }catch (Exception ex){ }

            try {
                String list_item = jo.get("list_item").toString();
                activity.settings.setListItem(list_item);
            }catch (Exception ex){ }

            try {
                // Both date keys are read before either is stored, so if one of them is missing
                // neither setting changes.
                String adv_date_select_type = jo.get("date_select_type").toString();
                String blog_date_select_type = jo.get("blog_date_select_type").toString();
                activity.settings.setDateSelectType(adv_date_select_type);
                activity.settings.setBlogDateSelectType(blog_date_select_type);
            }catch (Exception ex){ }

            try {
                String blog = jo.get("blog_status").toString();
                activity.settings.setBlogStatus(blog);
            }catch (Exception ex){ }

            try {
                String app_name = jo.get("app_name").toString();
                activity.settings.setAppName(app_name);
            }catch (Exception ex){ }

            try {
                // Values are stored through toString, so a JSON number or boolean such as 3 or
                // true is saved as the text "3" or "true".
                String id = jo.get("sku_featured").toString();
                activity.settings.setSkuFeatured(id);
            }catch (Exception ex){ }

            try {
                String id = jo.get("sku_ladder").toString();
                activity.settings.setSkuLadder(id);
            }catch (Exception ex){ }

            try {
                String id = jo.get("blog_visit").toString();
                activity.settings.setBlogVisit(id);
            }catch (Exception ex){ }

            try {
                String id = jo.get("sku_categories").toString();
                activity.settings.setSkuCategories(id);
            }catch (Exception ex){ }

            try {
                String id = jo.get("bazaar_rsa").toString();
                activity.settings.setBazaarRsa(id);
            }catch (Exception ex){ }

            try {
                String id = jo.get("payment_method").toString();
                activity.settings.setPaymentMethod(id);
            }catch (Exception ex){ }

            //Ad Detail page template
            try {
                // getJSONObject needs a nested object here; a plain string or a missing key leaves
                // the stored template unchanged.
                JSONObject adv_temp = jo.getJSONObject("singleAdv");
                activity.settings.setSingleAdvTemplate(adv_temp);
            }catch (Exception ex){ }

            try {
                JSONObject adv_temp = jo.getJSONObject("settingsAdv");
                activity.settings.setSettingsAdvTemplate(adv_temp);
            }catch (Exception ex){ }

            //font
            try {
                String font = jo.get("font").toString();
                activity.settings.setFont(font);
            }catch (Exception ex){ }

            //wpml
            try {
                String wpml = jo.get("wpml").toString();
                // Example: "1" or "TRUE" store "true" and then require a "langs" object. If that
                // object is missing, wpml is already "true" but the stored languages stay as
                // before. Any other value stores "false" and ignores "langs".
                if(wpml.equalsIgnoreCase("true") || wpml.equalsIgnoreCase("1")) {
                    activity.settings.setWpml("true");
                    JSONObject langs = jo.getJSONObject("langs");
                    activity.settings.setLangs(langs);
                }else {
                    activity.settings.setWpml("false");
                }
            }catch (Exception ex){ }

            //currency
            try {
                String curr = jo.get("currency").toString();
                activity.settings.setCurrency(curr);
            }catch (Exception ex){ }

            try {
                String submit_ad = jo.get("submit_ad").toString();
                activity.settings.setSubmitAd(submit_ad);
            }catch (Exception ex){ }

            try {
                String contact_mode = jo.get("contact_show").toString();
                activity.settings.setContactShow(contact_mode);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("report_fields").toString();
                activity.settings.setReportFields(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("app_motto").toString();
                activity.settings.setAppMotto(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("color").toString();
                activity.settings.setColor(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("cheshmak").toString();
                activity.settings.setCheshmak(fields);
            }catch (Exception ex){ }

            try {
                String sms = jo.get("sms").toString();
                activity.settings.setSms(sms);
            }catch (Exception ex){ }

            try {
                String related_status = jo.get("related_status").toString();
                activity.settings.setRelatedStatus(related_status);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("upgrade_forward_activition").toString();
                activity.settings.setUpgradeForwardActivation(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("related_name").toString();
                activity.settings.setRelatedName(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("visit_enable").toString();
                activity.settings.setVisitEnable(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("warning_ad").toString();
                activity.settings.setWarningAd(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("support").toString();
                activity.settings.setSupport(fields);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("none_price").toString();
                activity.settings.setNonePrice(fields);
            }catch (Exception ex){ }


            try {
                // The initial city is cleared on every reply that parses, whatever keys it
                // carries.
                activity.settings.clearInitialCity();
            }catch (Exception ex){ }


            try {
                // "about" is stored before "aboutID" is read, so a reply that has only "about"
                // still updates that one setting.
                String fields = jo.get("about").toString();
                activity.settings.setAbout(fields);
                fields = jo.get("aboutID").toString();
                activity.settings.setAboutId(fields);
            }catch (Exception ex){ }


            try {
                String active = jo.get("is_map_active").toString();
                // Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes"
                // turn the map off. The flag is stored before map_token is read, so a missing
                // token keeps the old token alongside the new flag.
                activity.settings.setMapActive(Boolean.parseBoolean(active));
                String token = jo.get("map_token").toString();
                activity.settings.setMapToken(token);
            }catch (Exception ex){ }

            try {
                String fields = jo.get("aparat").toString();
                activity.settings.setAparat(fields);
            }catch (Exception ex){ }

            try {
                String long_init = jo.get("def_long").toString();
                String let_init = jo.get("def_lat").toString();
                // The default location changes only when both coordinates are present, non-empty
                // and not "false", and latitude is passed first. Example: def_lat "35.7" with
                // def_long "false" leaves the stored location untouched.
                if(!let_init.equalsIgnoreCase("") && !let_init.equalsIgnoreCase("false") &&
                        !long_init.equalsIgnoreCase("") && !long_init.equalsIgnoreCase("false")) {
                    activity.settings.setDefaultLocation(let_init, long_init);
                }
            }catch (Exception ex){ }


            try {
                String max_image = jo.get("max_num_image").toString();
                // The add-image listeners allow up to this many images.
                activity.settings.setMaxImageCount(max_image);
            }catch (Exception ex){ }

            try {
                // Same pattern as "about": the rules text is saved even when "rulesID" is missing.
                String fields = jo.get("rules").toString();
                activity.settings.setRules(fields);
                fields = jo.get("rulesID").toString();
                activity.settings.setRulesId(fields);
            }catch (Exception ex){ }

            try {
                String zero = jo.get("zero_price").toString();
                activity.settings.setZeroPrice(zero);
            }catch (Exception ex){ }

            try {
                String featured_name = jo.get("featured_name").toString();
                activity.settings.setFeaturedName(featured_name);
            }catch (Exception ex){ }

            try {
                // select_city_button is stored before city_type is read, so a missing key can skip
                // only the second value.
                String sel_cat_select = jo.get("select_city_button").toString();
                activity.settings.setSelectCityButton(sel_cat_select);
                String sel_cat_type = jo.get("city_type").toString();
                activity.settings.setCityType(sel_cat_type);
            }catch (Exception ex){ }



            try {
                String count_shower = jo.get("show_cat_count").toString();
                activity.settings.setShowCatCount(count_shower);
            }catch (Exception ex){ }

            //districts
            try {
                // Whatever JSON the districts key holds is stored as its raw text.
                String districts = jo.get("districts").toString();
                activity.settings.setDistricts(districts);
            }catch (Exception ex){ }

            try {
                String facebook = jo.get("facebook").toString();
                activity.settings.setFacebook(facebook);
            }catch (Exception ex){ }

            try {
                String instagram = jo.get("instagram").toString();
                activity.settings.setInstagram(instagram);
            }catch (Exception ex){ }

            try {
                String whatsapp = jo.get("whats").toString();
                activity.settings.setWhatsapp(whatsapp);
            }catch (Exception ex){ }

            try {
                String twitter = jo.get("twitter").toString();
                activity.settings.setTwitter(twitter);
            }catch (Exception ex){ }

            try {
                String telegram = jo.get("telegram").toString();
                activity.settings.setTelegram(telegram);
            }catch (Exception ex){ }


            //cities
            JSONArray cities = jo.getJSONArray("cities");
            // Unlike the keys above, "cities" is required: the getJSONArray just before it has no
            // inner try, so a missing array sends the whole reply to the error view.
            activity.settings.setCities(cities.toString());
            try{
                // The builder is handed to the activity only when the server version is newer. A
                // version_code that isn't a number, or a missing link or force flag, drops the
                // update prompt without any message.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String markup_version = jo.get("version_code").toString();
                String download_link = jo.get("version_link").toString();
                String is_force = jo.get("is_force").toString();
                // Example: a version_code of "46" builds the dialog, while "45" or lower leaves
                // updateDialogBuilder untouched. The dialog is only built and stored here; it is
                // not shown.
                if (Integer.parseInt(markup_version) > 45) {

                    builder.setTitle(activity.getString(R.string.update_title));
                    // A forced update gets no cancel button and can't be dismissed, which leaves
                    // the update button as the only choice.
                    if(is_force.equalsIgnoreCase("true")){
                        builder.setMessage(activity.getString(R.string.force_update_notice));
                        builder.setCancelable(false);
                    }else {
                        builder.setMessage(activity.getString(R.string.not_force_update_notice));
                        builder.setNegativeButton(activity.getString(R.string.cancel_btn) + "", new CancelClickListener(this));
                    }
                    builder.setPositiveButton(activity.getString(R.string.update_title), new UpdateLinkClickListener(this,download_link));
                    activity.updateDialogBuilder = builder;
                }
            }catch (Exception ex){ }

            // Order matters here: a missing language choice is handled before a missing city, and
            // the app goes on to the main screen only when both are set.
            if (activity.settings.getMultiLanguage().equalsIgnoreCase("true") && activity.settings.getLanguage().equalsIgnoreCase("")) {
                activity.showLanguageSelection();
            } else if (activity.settings.getCityId().equalsIgnoreCase("")) {
                // City selection receives the array just read from this reply.
                activity.showCitySelection(cities);
            } else {
                activity.continueToMain();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            activity.showErrorView(new SplashRetryAction(this));
        }
    }
}
