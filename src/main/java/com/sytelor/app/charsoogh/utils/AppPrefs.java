/*
 * Keeps the app's stored state in one private SharedPreferences file, mostly as plain strings
 * under fixed keys. Every setter makes a single-key apply, and every getter reads with a fallback,
 * usually the empty string. Lists and objects are stored as JSON text and parsed again on each
 * read, so callers get fresh objects and must handle JSONException. getInstance builds a new
 * wrapper on each call, yet all wrappers read and write the same file, so a value set through one
 * is seen through any other.
 */
package com.sytelor.app.charsoogh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrapper over one SharedPreferences file holding the server settings, the chosen language
 * and city, the signed-in user and the local bookmarks. String getters never return null.
 */
public class AppPrefs {

    /**
     * Name of the single preferences file; renaming it would leave every stored setting, choice,
     * user and bookmark behind in the old file.
     */
    private static final String FILE = "app_settings";

    private final SharedPreferences sp;

    public AppPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app. Within the process, Android returns the same
        // SharedPreferences object for the same name, which is why separate wrappers agree.
        sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        // Not a singleton: a fresh wrapper per call, which is cheap because the underlying
        // preferences object is reused.
        return new AppPrefs(context);
    }

    private String get(String key, String def) {
        // Returns def only when the key is absent; a key holding a non-string value, such as the
        // map flag, would make getString throw ClassCastException.
        return sp.getString(key, def);
    }

    private String get(String key) {
        return get(key, "");
    }

    private void put(String key, String value) {
        // apply changes the in-memory values at once, so a read straight after sees the new text,
        // and writes the file in the background without reporting a failure.
        sp.edit().putString(key, value).apply();
    }

    // settings response

    public void setAbout(String v) { put("about", v); }

    /**
     * Setter and getter names often differ from each other and from the key, e.g. setAboutId and
     * getAboutUsPageId share the key "aboutID"; the key string is what pairs them.
     */
    public void setAboutId(String v) { put("aboutID", v); }

    public String getAboutUsPageId() { return get("aboutID"); }

    public void setAparat(String v) { put("aparat", v); }

    public String getAparatLink() { return get("aparat"); }

    public void setAppMotto(String v) { put("app_motto", v); }

    public void setAppName(String v) { put("app_name", v); }

    public String getAppName() { return get("app_name"); }

    public void setBazaarRsa(String v) { put("bazaar_rsa", v); }

    public void setBlogDateSelectType(String v) { put("blog_date_select_type", v); }

    public void setBlogStatus(String v) { put("blog_status", v); }

    public String getBlogStatus() { return get("blog_status"); }

    public void setBlogVisit(String v) { put("blog_visit", v); }

    public void setCheshmak(String v) { put("cheshmak", v); }

    public void setCities(String v) { put("cities", v); }

    /**
     * Returned as the raw stored text, not parsed; before the settings arrive it is the empty
     * fallback.
     */
    public String getCitiesJson() { return get("cities"); }

    public void setCityType(String v) { put("city_type", v); }

    /**
     * Stored without the '#', which the upgrade screen adds before parsing; until it is set, the
     * getter falls back to a fixed hex value.
     */
    public void setColor(String v) { put("color", v); }

    /** Hex colour without the leading '#'. */
    public String getPrimaryColor() { return get("color", "3F51B5"); }

    public void setContactShow(String v) { put("contact_show", v); }

    public String getContactAccess() { return get("contact_show"); }

    public void setCurrency(String v) { put("currency", v); }

    public String getCurrency() { return get("currency"); }

    public void setDateSelectType(String v) { put("date_select_type", v); }

    public String getDateType() { return get("date_select_type"); }

    public void setDefaultLocation(String lat, String lng) {
        // Both coordinates go through one editor and one apply, so they are saved together rather
        // than as two separate writes.
        sp.edit().putString("def_lat", lat).putString("def_long", lng).apply();
    }

    /**
     * Coordinates come back as the stored text; turning them into numbers is left to the caller.
     */
    public String getDefaultLatitude() { return get("def_lat"); }

    public String getDefaultLongitude() { return get("def_long"); }

    public void setDistricts(String v) { put("districts", v); }

    public void setFacebook(String v) { put("facebook", v); }

    public String getFacebookLink() { return get("facebook"); }

    public void setFeaturedName(String v) { put("featured_name", v); }

    public String getFeaturedLabel() { return get("featured_name"); }

    public void setFont(String v) { put("font", v); }

    public void setFooter(String v) { put("footer", v); }

    public void setHeader(String v) { put("header", v); }

    /** "material", "sharp", anything else gives the default toolbar. */
    public String getToolbarStyle() { return get("header"); }

    public void setInstagram(String v) { put("instagram", v); }

    public String getInstagramLink() { return get("instagram"); }

    /**
     * Kept as the object's JSON text; getLanguages builds a new object from it on every call.
     */
    public void setLangs(JSONObject langs) { put("langs", langs.toString()); }

    /** Throws when no language list is stored. */
    public JSONObject getLanguages() throws JSONException { return new JSONObject(get("langs")); }

    public void setListItem(String v) { put("list_item", v); }

    public String getListItemSize() { return get("list_item"); }

    public void setLogo(String v) { put("logo", v); }

    public String getLogoUrl() { return get("logo"); }

    /**
     * One of the few non-string values: it is stored and read with the boolean methods, and is
     * false until the settings turn the map on.
     */
    public void setMapActive(boolean v) { sp.edit().putBoolean("is_map_active", v).apply(); }

    public boolean isMapEnabled() { return sp.getBoolean("is_map_active", false); }

    public void setMapToken(String v) { put("map_token", v); }

    public String getMapToken() { return get("map_token"); }

    public void setMaxImageCount(String v) { put("max_num_image", v); }

    public String getMaxImageCount() { return get("max_num_image"); }

    public void setNonePrice(String v) { put("none_price", v); }

    public String getNoPriceText() { return get("none_price"); }

    public void setPaymentMethod(String v) { put("payment_method", v); }

    /** The payment method: "bazaar" for in-app purchase, "none" hides upgrades. */
    public String getMarket() { return get("payment_method"); }

    public void setRelatedName(String v) { put("related_name", v); }

    public String getRelatedTitle() { return get("related_name"); }

    public void setRelatedStatus(String v) { put("related_status", v); }

    public String getRelatedStatus() { return get("related_status"); }

    public void setReportFields(String v) { put("report_fields", v); }

    /**
     * Parsed on every call; text that is absent or not a JSON array makes the constructor throw
     * JSONException.
     */
    public JSONArray getReportReasons() throws JSONException { return new JSONArray(get("report_fields")); }

    public void setRules(String v) { put("rules", v); }

    public void setRulesId(String v) { put("rulesID", v); }

    public String getRulesPageId() { return get("rulesID"); }

    public void setSelectCityButton(String v) { put("select_city_button", v); }

    public String getCityLabel() { return get("select_city_button"); }

    public void setSettingsAdvTemplate(JSONObject v) { put("settingsAdv", v.toString()); }

    /**
     * Both advertising templates are stored with toString and rebuilt here on each call, throwing
     * JSONException when nothing valid is stored.
     */
    public JSONObject getProfileAdvertise() throws JSONException { return new JSONObject(get("settingsAdv")); }

    public void setShowCatCount(String v) { put("show_cat_count", v); }

    public void setSingleAdvTemplate(JSONObject v) { put("singleAdv", v.toString()); }

    public JSONObject getAdvertiseBanner() throws JSONException { return new JSONObject(get("singleAdv")); }

    public void setSkuCategories(String v) { put("sku_categories", v); }

    /**
     * The upgrade screen copies the three product ids into its static fields each time it opens.
     */
    public String getSkuCategories() { return get("sku_categories"); }

    public void setSkuFeatured(String v) { put("sku_featured", v); }

    public String getSkuFeatured() { return get("sku_featured"); }

    public void setSkuLadder(String v) { put("sku_ladder", v); }

    public String getSkuLadder() { return get("sku_ladder"); }

    public void setSlider(String v) { put("slider", v); }

    public String getSliderJson() { return get("slider"); }

    public void setSms(String v) { put("sms", v); }

    public String getSms() { return get("sms"); }

    public void setSubmitAd(String v) { put("submit_ad", v); }

    public void setSupport(String v) { put("support", v); }

    public String getSupportText() { return get("support"); }

    public void setTelegram(String v) { put("telegram", v); }

    public String getTelegramLink() { return get("telegram"); }

    public void setTwitter(String v) { put("twitter", v); }

    public String getTwitterLink() { return get("twitter"); }

    public void setUpgradeForwardActivation(String v) { put("upgrade_forward_activition", v); }

    public void setVisitEnable(String v) { put("visit_enable", v); }

    public String getShowVisits() { return get("visit_enable"); }

    public void setWarningAd(String v) { put("warning_ad", v); }

    public String getWarningText() { return get("warning_ad"); }

    public void setWhatsapp(String v) { put("whats", v); }

    public String getWhatsappLink() { return get("whats"); }

    public void setWpml(String v) { put("wpml", v); }

    /**
     * The fallback is the text "false", not a boolean, so callers compare strings.
     */
    public String getMultiLanguage() { return get("wpml", "false"); }

    /** Comma-separated ids of the categories whose price is hidden. */
    public void setZeroPrice(String v) { put("zero_price", v); }

    public String getZeroPrice() { return get("zero_price"); }

    /** A transient city offered on first launch; never the chosen city. */
    public void clearInitialCity() { sp.edit().remove("initial_city").apply(); }

    // connection

    public void setProtocol(String v) { put("protocol", v); }

    /**
     * The fallback already includes the "://" separator, so the stored value is a complete scheme
     * prefix.
     */
    public String getProtocol() { return get("protocol", "http://"); }

    // caches of the home answer

    public void setFeedJson(String v) { put("feed", v); }

    /**
     * The feed and categories caches hold raw answer text and return it unparsed.
     */
    public String getFeedJson() { return get("feed"); }

    public void setCategoriesJson(String v) { put("categories", v); }

    public String getCategoriesJson() { return get("categories"); }

    // choices

    /** "" = none chosen. */
    public void setLanguage(String v) { put("language", v); }

    /**
     * The splash request reads this when it builds the settings body, so a new choice applies to
     * the next request.
     */
    public String getLanguage() { return get("language"); }

    /** "" = none chosen, "-1" = all cities. */
    public void setCityId(String v) { put("city_id", v); }

    /**
     * The splash home request and the ad submit request read this at send time.
     */
    public String getCityId() { return get("city_id"); }

    public void setCityName(String v) { put("city_name", v); }

    public String getCityName() { return get("city_name"); }

    // user

    public void setUserId(String v) { put("user_id", v); }

    /**
     * The ad, comment and upgrade requests send this as user_id; the empty fallback means no one
     * is signed in.
     */
    public String getUserId() { return get("user_id"); }

    /**
     * Signed in means any non-empty id, e.g. "42" gives true; storing the empty string makes it
     * false again.
     */
    public boolean isLoggedIn() { return getUserId().length() > 0; }

    public void setUsername(String v) { put("username", v); }

    public void setPhone(String v) { put("phone", v); }

    /** The phone, or for a username and password sign-in the username. */
    public String getUserPhone() { return get("phone").length() > 0 ? get("phone") : get("username"); }

    public void setEmail(String v) { put("email", v); }

    public String getEmail() { return get("email"); }

    /** Sent with a purchase so the result can be matched to this user on this app. */
    public String getPurchasePayload(Context context) {
        // The payload is the package name, a colon, then the user id, e.g. user 42 gives the
        // package name followed by ":42". The upgrade screen compares a purchase's payload to this
        // exact text.
        return context.getPackageName() + ":" + getUserId();
    }

    // bookmarks: a JSON array of post ids

    public JSONArray getBookmarks() throws JSONException { return new JSONArray(get("bookmarks", "[]")); }

    /**
     * With no bookmarks key yet, getBookmarks parses its fallback "[]" into an empty array.
     * Duplicates are matched case-insensitively on each entry's text: with ["12","7"], adding "7"
     * returns without writing, while adding "9" stores ["12","7","9"].
     */
    public void addBookmark(String postId) throws JSONException {
        JSONArray list = getBookmarks();
        for (int i = 0; i < list.length(); i++) {
            if (list.get(i).toString().equalsIgnoreCase(postId)) return;
        }
        put("bookmarks", list.put(postId).toString());
    }

    public void removeFavorite(String postId) throws JSONException {
        // Builds a new array of the entries that do not match, keeping their order and dropping
        // every copy: ["12","7","12"] minus "12" leaves ["7"]. An id that is not present rewrites
        // the same list.
        JSONArray list = getBookmarks();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (!list.get(i).toString().equalsIgnoreCase(postId)) kept.put(list.get(i));
        }
        put("bookmarks", kept.toString());
    }
}
