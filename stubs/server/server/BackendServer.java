/*
 * Stand-in for the classified site's backend, the web API the app posts to at
 * localhost:8080/CharsooghApp/api. State lives in memory, seeded from stubs/server/data.json
 * (path relative to the working directory, the project root). Every POST form names its
 * operation in "action"; answers are computed from the state with the keys the app's response
 * listeners read. GET serves /CharsooghApp/img/* (pictures), /CharsooghApp/pay (the payment
 * gateway page: fetching it marks the ad paid) and a plain web page for any other path.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    public static final int PORT = 8080;
    static final int PAGE_SIZE = 10;
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYsGEDAAQkAhG7+/aHAAAAAElFTkSuQmCC");

    static HttpServer http;
    public static JSONObject settings, prices, fieldDefs, pages;
    public static JSONArray cities, categories;
    public static final List<JSONObject> users = new ArrayList<>(), ads = new ArrayList<>(), comments = new ArrayList<>(),
            reports = new ArrayList<>(), payments = new ArrayList<>(), blog = new ArrayList<>();
    /** Verification codes by phone number, made and checked here; kept in place of an SMS gateway. */
    public static final Map<String, String> codes = new HashMap<>();
    static final SecureRandom CODES = new SecureRandom();
    static final Map<String, byte[]> images = new HashMap<>();
    static final Map<String, JSONObject> cats = new HashMap<>();
    static final Map<String, String> parents = new HashMap<>(), places = new HashMap<>();
    static int lastId = 1000;

    public static synchronized void ensureStarted() {
        if (http != null) return;
        try {
            load(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)));
            http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            http.createContext("/", BackendServer::handle);
            http.start();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("Backend stand-in: http://localhost:" + PORT + "/CharsooghApp/api");
    }

    static void load(JSONObject data) throws JSONException {
        settings = data.getJSONObject("settings");
        prices = data.getJSONObject("prices");
        fieldDefs = data.getJSONObject("fields");
        pages = data.getJSONObject("pages");
        cities = data.getJSONArray("cities");
        categories = data.getJSONArray("categories");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            places.put(city.getString("id"), city.getString("name"));
            for (JSONObject d : list(city.getJSONArray("districts"))) places.put(d.getString("id"), d.getString("title"));
        }
        index(categories, null);
        users.addAll(list(data.getJSONArray("users")));
        blog.addAll(dated(data.getJSONArray("blog")));
        comments.addAll(dated(data.getJSONArray("comments")));
        ads.addAll(dated(data.getJSONArray("ads")));
        ads.sort(Comparator.comparing((JSONObject a) -> a.optString("date")));
        for (JSONObject ad : ads) {
            ad.put("rank", ad.optBoolean("ladder") ? Integer.parseInt(next()) : ads.indexOf(ad) + 1);
            for (String k : new String[]{"lat", "long", "content", "price"}) if (!ad.has(k)) ad.put(k, "");
            if (!ad.has("status")) ad.put("status", "publish");
            if (!ad.has("images")) ad.put("images", new JSONArray());
        }
    }

    /** The seed records, each dated "age" days before today. */
    static List<JSONObject> dated(JSONArray seed) throws JSONException {
        List<JSONObject> out = list(seed);
        for (JSONObject o : out) o.put("date", LocalDate.now().minusDays(o.getInt("age")).toString()).remove("age");
        return out;
    }

    static void index(JSONArray list, String parent) throws JSONException {
        for (JSONObject c : list(list)) {
            String id = c.getString("id");
            cats.put(id, c);
            if (parent != null) parents.put(id, parent);
            if (!c.has("children")) c.put("children", new JSONArray());
            index(c.getJSONArray("children"), id);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            String site = "http://" + ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST")) {
                String answer = api(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), site);
                if (answer == null) {
                    code = 404;
                    answer = "{\"status\":\"false\",\"msg\":\"unknown action\"}";
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/CharsooghApp/img/")) {
                byte[] stored = images.get(path.substring(18));
                type = stored == null ? "image/png" : "image/jpeg";
                body = stored == null ? PIXEL : stored;
            } else {
                type = "text/html; charset=UTF-8";
                String text = path.equals("/CharsooghApp/pay") ? pay(form(ex.getRequestURI().getRawQuery())) : path;
                if (text == null) {
                    code = 404;
                    text = "No such ad";
                }
                body = ("<html><body><h2>" + settings.optString("app_name") + "</h2><p>" + text + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            type = "text/plain; charset=UTF-8";
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The answer to one API form, or null for an unknown action. */
    static synchronized String api(Map<String, String> p, String site) throws JSONException {
        String city = v(p, "city_id");
        JSONObject ad = ad(v(p, "id"));
        JSONObject user = user(v(p, "user_id"));
        switch (v(p, "action")) {
            case "license":
                return "{\"status\":\"false\"}";
            case "settings":
                JSONArray cityList = new JSONArray();
                for (JSONObject c : list(cities)) cityList.put(new JSONObject().put("id", c.get("id")).put("name", c.get("name")));
                return new JSONObject(settings.toString()).put("cities", cityList).toString();
            case "home":
                return new JSONObject().put("feed", page(find(a -> listed(a, city)), p))
                        .put("categories", categoryList(categories, city)).toString();
            case "premium":
                return page(find(a -> listed(a, city) && a.optBoolean("featured")), p).toString();
            case "favorites":
                String ids = v(p, "ids");
                JSONArray wanted = ids.startsWith("[") ? new JSONArray(ids) : new JSONArray(Arrays.asList(ids.split(",")));
                JSONArray favorites = new JSONArray();
                for (int i = 0; i < wanted.length(); i++) {
                    JSONObject fav = ad(wanted.get(i).toString().trim());
                    if (fav != null && listed(fav, "")) favorites.put(summary(fav));
                }
                return favorites.toString();
            case "single":
                return ad == null || !listed(ad, "") ? "[]" : new JSONArray().put(detail(ad)).toString();
            case "report":
                if (ad == null || v(p, "text").isEmpty()) return status(false);
                reports.add(new JSONObject().put("id", next()).put("ad_id", ad.get("id")).put("text", v(p, "text"))
                        .put("user_id", v(p, "user_id")).put("date", today()));
                return status(true);
            case "comments":
                JSONArray commentList = new JSONArray();
                for (JSONObject c : approvedComments(v(p, "id")))
                    commentList.put(new JSONObject().put("id", c.get("id")).put("username", c.get("username"))
                            .put("date", c.get("date")).put("text", c.get("text")).put("rating", c.get("rating")));
                return commentList.toString();
            case "add_comment":
                if (ad == null || user == null || v(p, "text").isEmpty()) return status(false);
                comments.add(new JSONObject().put("id", next()).put("ad_id", ad.get("id")).put("user_id", user.get("id"))
                        .put("username", user.get("username")).put("date", today()).put("text", v(p, "text"))
                        .put("rating", v(p, "rating")).put("approved", false));
                return status(true);
            case "login":
                for (JSONObject u : users)
                    if (!v(p, "username").isEmpty() && u.optString("password").equals(v(p, "password"))
                            && Arrays.asList(u.optString("username"), u.optString("phone"), u.optString("email")).contains(v(p, "username")))
                        return new JSONObject().put("state", "true").put("userId", u.get("id")).put("email", u.optString("email"))
                                .put("msg", "Welcome " + u.optString("username")).toString();
                return state(false, "Wrong username or password");
            case "lost_password":
                return new JSONObject().put("url", site + "/lost-password").toString();
            case "send_code":
                if (v(p, "number").isEmpty()) return state(false, "Enter a phone number");
                codes.put(v(p, "number"), String.valueOf(1000 + CODES.nextInt(9000)));
                return new JSONObject().put("state", "true").put("exist", userWith("phone", v(p, "number")) == null ? "no" : "yes").toString();
            case "register_number":
                if (v(p, "number").isEmpty()) return state(false, "Enter a phone number");
                if (!v(p, "code").equals(codes.get(v(p, "number")))) return state(false, "Wrong code");
                codes.remove(v(p, "number"));
                JSONObject member = userWith("phone", v(p, "number"));
                if (member == null) member = newUser(v(p, "number"), "", "");
                return new JSONObject().put("state", "true").put("userId", member.get("id")).put("msg", "").toString();
            case "register":
                if (v(p, "phone").isEmpty() || v(p, "email").isEmpty() || v(p, "password").isEmpty())
                    return state(false, "Fill in every field");
                if (userWith("phone", v(p, "phone")) != null || userWith("email", v(p, "email")) != null)
                    return state(false, "This phone or email is already registered");
                return new JSONObject().put("state", "true").put("userId", newUser(v(p, "phone"), v(p, "email"), v(p, "password")).get("id"))
                        .put("msg", "").toString();
            case "profile":
                if (user == null) return status(false);
                user.put("email", v(p, "email"));
                return status(true);
            case "my_ads":
                JSONArray mine = new JSONArray();
                for (JSONObject a : find(a -> user != null && a.optString("user_id").equals(user.optString("id"))))
                    mine.put(summary(a).put("visit", a.optInt("visit") + "").put("post_status", a.getString("status"))
                            .put("paid_status", a.optBoolean("premium") && !a.optBoolean("cat_paid") ? "not_paid" : "paid"));
                return mine.toString();
            case "delete_ad":
                if (ad == null || user == null || !ad.optString("user_id").equals(user.optString("id"))) return state(false, "");
                ads.remove(ad);
                return state(true, "");
            case "fields":
                return fields(ad, v(p, "cat_id"));
            case "submit_ad":
            case "edit_ad":
                boolean edit = v(p, "action").equals("edit_ad");
                if (user == null || edit && (ad == null || !ad.optString("user_id").equals(user.optString("id"))))
                    return state(false, "Not allowed");
                if (!edit) ad = new JSONObject().put("id", next()).put("user_id", user.get("id")).put("status", "pending")
                        .put("date", today()).put("visit", 0).put("images", new JSONArray()).put("fields", new JSONObject());
                return save(ad, p, site, edit);
            case "search":
                String term = v(p, "term").toLowerCase(Locale.ROOT), item = v(p, "search_item").toLowerCase(Locale.ROOT);
                return page(find(a -> listed(a, city) && has(a, term) && has(a, item) && matches(a, p)), p).toString();
            case "upgrade_info":
                if (ad == null) return "{}";
                String catPrice = cats.get(ad.getString("cat_id")).optString("premium_price", "0");
                return new JSONObject().put("post_status", ad.get("status")).put("cat_price", catPrice)
                        .put("post_cat", cats.get(ad.getString("cat_id")).get("title")).put("setted_cat", ad.get("cat_id"))
                        .put("is_paid", catPrice.equals("0") || ad.optBoolean("cat_paid") ? "yes" : "no")
                        .put("featured", ad.optBoolean("featured") + "").put("ladder_price", prices.get("ladder"))
                        .put("featured_price", prices.get("featured")).put("title", ad.get("title")).toString();
            case "upgrade_url":
                if (ad == null) return state(false, "");
                StringBuilder url = new StringBuilder(site + "/CharsooghApp/pay?id=" + ad.get("id"));
                for (String k : new String[]{"category", "featured", "ladder"})
                    if (!v(p, k).isEmpty()) url.append('&').append(k).append('=').append(URLEncoder.encode(v(p, k), StandardCharsets.UTF_8));
                return new JSONObject().put("state", "true").put("url", url.toString()).toString();
            case "upgrade_paid":
                return status(pay(p) != null);
            case "page":
                return new JSONObject().put("desc", pages.optString(v(p, "page_id"))).toString();
            case "blog":
                JSONArray posts = new JSONArray();
                List<JSONObject> sorted = new ArrayList<>(blog);
                sorted.sort(Comparator.comparing((JSONObject b) -> b.optString("date")).reversed());
                for (JSONObject b : sorted) {
                    if (!v(p, "slug").isEmpty() && !b.optString("slug").equals(v(p, "slug"))) continue;
                    if (posts.length() == 0) b.put("visit", b.optInt("visit") + 1);
                    posts.put(new JSONObject().put("title", b.get("title")).put("desc", b.get("desc")).put("slug", b.get("slug"))
                            .put("image", b.optString("image")).put("visit", b.optInt("visit") + ""));
                }
                return posts.toString();
            default:
                return null;
        }
    }

    /** Applies a payment (category premium, featured, ladder); null when the ad does not exist. */
    static synchronized String pay(Map<String, String> p) throws JSONException {
        JSONObject ad = ad(v(p, "id"));
        if (ad == null) return null;
        if (on(v(p, "category"))) {
            ad.put("cat_paid", true);
            payment(ad, "category", cats.get(ad.getString("cat_id")).optString("premium_price", "0"));
        }
        if (on(v(p, "featured"))) {
            ad.put("featured", true);
            payment(ad, "featured", prices.getString("featured"));
        }
        if (on(v(p, "ladder"))) {
            ad.put("ladder", true).put("rank", Integer.parseInt(next()));
            payment(ad, "ladder", prices.getString("ladder"));
        }
        return "Payment completed for ad " + ad.get("id");
    }

    static void payment(JSONObject ad, String service, String amount) throws JSONException {
        payments.add(new JSONObject().put("ad_id", ad.get("id")).put("service", service).put("amount", amount).put("date", today()));
    }

    static String fields(JSONObject ad, String catId) throws JSONException {
        String cat = catId.isEmpty() && ad != null ? ad.getString("cat_id") : catId;
        JSONArray rows = new JSONArray();
        for (JSONObject row : rows(cat)) {
            String value = ad == null ? "" : ad.getJSONObject("fields").optString(row.getString("meta_key"));
            if (!value.isEmpty())
                row.put("selected", row.getString("row_type").equals("checkbox") ? new JSONArray(Arrays.asList(value.split(","))) : value);
            rows.put(row);
        }
        JSONArray districts = new JSONArray();
        for (JSONObject c : list(cities)) {
            JSONArray children = new JSONArray();
            for (JSONObject d : list(c.getJSONArray("districts"))) children.put(new JSONObject(d.toString()));
            districts.put(new JSONObject().put("id", c.get("id")).put("title", c.get("name")).put("children", children));
        }
        JSONObject category = cats.get(cat);
        JSONObject out = new JSONObject().put("districts", districts).put("fields", rows).put("premium",
                new JSONObject().put("price", category == null ? "0" : category.optString("premium_price", "0")).put("settedCat", cat));
        if (ad != null) {
            JSONArray pictures = new JSONArray();
            for (int i = 0; i < ad.getJSONArray("images").length(); i++) {
                String url = ad.getJSONArray("images").getString(i);
                byte[] bytes = images.get(url.substring(url.lastIndexOf('/') + 1));
                pictures.put(Base64.getEncoder().encodeToString(bytes == null ? PIXEL : bytes));
            }
            out.put("ad", new JSONObject().put("title", ad.get("title")).put("content", ad.get("content")).put("price", ad.get("price"))
                    .put("district_id", ad.optString("district_id")).put("lat", ad.get("lat")).put("long", ad.get("long")).put("images", pictures));
        }
        return out.toString();
    }

    static String save(JSONObject ad, Map<String, String> p, String site, boolean edit) throws JSONException {
        for (String k : new String[]{"title", "content", "price", "cat_id", "city_id", "district_id", "lat", "long"})
            if (p.containsKey(k) || !edit) ad.put(k, v(p, k));
        if (ad.getString("title").isEmpty() || !cats.containsKey(ad.getString("cat_id")) || !places.containsKey(ad.getString("city_id")))
            return state(false, "Title, category and city are required");
        if (p.containsKey("fields_data")) {
            JSONObject values = new JSONObject();
            for (JSONObject f : list(new JSONArray(v(p, "fields_data").isEmpty() ? "[]" : v(p, "fields_data"))))
                values.put(f.getString("meta_key"), f.has("value") ? f.getString("value") : f.optString("selected_value"));
            ad.put("fields", values);
        }
        String pictures = v(p, "images");
        if (!pictures.isEmpty()) {
            JSONArray stored = new JSONArray();
            JSONArray sent = pictures.startsWith("[") ? new JSONArray(pictures) : new JSONArray().put(pictures);
            for (int i = 0; i < sent.length(); i++) {
                String picture = sent.getString(i);
                if (!picture.startsWith("http")) {
                    String name = "ad" + ad.get("id") + "-" + next() + ".jpg";
                    images.put(name, Base64.getMimeDecoder().decode(picture));
                    picture = site + "/CharsooghApp/img/" + name;
                }
                stored.put(picture);
            }
            ad.put("images", stored);
        }
        if (!edit) {
            ad.put("premium", on(v(p, "premium")) && !cats.get(ad.getString("cat_id")).optString("premium_price", "0").equals("0"));
            ad.put("rank", Integer.parseInt(ad.getString("id")));
            ads.add(ad);
        }
        return new JSONObject().put("state", "true").put("postId", ad.get("id")).toString();
    }

    static JSONObject summary(JSONObject ad) throws JSONException {
        JSONArray pictures = ad.getJSONArray("images");
        JSONArray terms = new JSONArray();
        for (String id : new String[]{ad.optString("city_id"), ad.optString("district_id")})
            if (places.containsKey(id)) terms.put(new JSONObject().put("term_id", id).put("name", places.get(id)));
        return new JSONObject().put("id", ad.get("id")).put("title", ad.get("title"))
                .put("image", pictures.length() > 0 ? pictures.getString(0) : "").put("featured", ad.optBoolean("featured") + "")
                .put("cat", cats.get(ad.getString("cat_id")).get("title")).put("cat_id", ad.get("cat_id"))
                .put("date", ad.get("date")).put("human_diff", humanDiff(ad.getString("date")))
                .put("price", ad.get("price")).put("city_categories", terms);
    }

    static JSONObject detail(JSONObject ad) throws JSONException {
        ad.put("visit", ad.optInt("visit") + 1);
        JSONArray gallery = new JSONArray();
        JSONArray pictures = ad.getJSONArray("images");
        for (int i = 1; i < pictures.length(); i++) gallery.put(new JSONObject().put("url", pictures.get(i)));
        JSONArray fields = new JSONArray();
        for (JSONObject row : rows(ad.getString("cat_id")))
            fields.put(new JSONObject().put("name", row.get("row_name")).put("value", ad.getJSONObject("fields").optString(row.getString("meta_key")))
                    .put("is_only", row.optString("is_only", "no")).put("only_admin", row.optString("only_admin", "no"))
                    .put("is_numeric", row.optString("is_numeric", "no")));
        JSONArray related = new JSONArray();
        for (JSONObject r : find(a -> a != ad && listed(a, "") && a.optString("cat_id").equals(ad.optString("cat_id"))))
            if (related.length() < 4)
                related.put(new JSONObject().put("ID", r.get("id")).put("title", r.get("title")).put("image", summary(r).get("image")));
        List<JSONObject> rated = approvedComments(ad.getString("id")).stream().filter(c -> c.optInt("rating") > 0).collect(Collectors.toList());
        double average = rated.stream().mapToInt(c -> c.optInt("rating")).average().orElse(0);
        JSONObject owner = user(ad.optString("user_id"));
        return summary(ad).put("content", ad.get("content")).put("visit", ad.getInt("visit") + "")
                .put("is_ladder", ad.optBoolean("ladder") ? "yes" : "no").put("gallery", gallery).put("fields", fields)
                .put("lat", ad.get("lat")).put("long", ad.get("long"))
                .put("contact", new JSONObject().put("phone", owner == null ? "" : owner.optString("phone"))
                        .put("email", owner == null ? "" : owner.optString("email")))
                .put("show_email", ad.optBoolean("hide_email") ? "on" : "off").put("related", related)
                .put("average", String.format(Locale.US, "%.1f", average)).put("rating_count", rated.size() + "")
                .put("rating_is_open", "yes").put("comment_is_open", "yes");
    }

    /** The form rows of a category, each a copy of its field definition with its meta_key. */
    static List<JSONObject> rows(String catId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject cat = cats.get(catId);
        JSONArray keys = cat == null ? null : cat.optJSONArray("fields");
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONObject row = new JSONObject(fieldDefs.getJSONObject(keys.getString(i)).toString()).put("meta_key", keys.getString(i));
            if (!row.has("is_force")) row.put("is_force", "no");
            if (!row.has("row_values")) row.put("row_values", new JSONArray());
            rows.add(row);
        }
        return rows;
    }

    static JSONArray categoryList(JSONArray list, String city) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : list(list)) {
            String id = c.getString("id");
            out.put(new JSONObject().put("id", id).put("title", c.get("title")).put("image", c.optString("image"))
                    .put("count", find(a -> listed(a, city) && inCategory(a.optString("cat_id"), id)).size() + "")
                    .put("children", categoryList(c.getJSONArray("children"), city)));
        }
        return out;
    }

    static boolean matches(JSONObject ad, Map<String, String> p) {
        try {
            if (!v(p, "districtId").isEmpty() && !v(p, "districtId").equals(ad.optString("district_id"))) return false;
            if (!v(p, "category").isEmpty() && !inCategory(ad.optString("cat_id"), v(p, "category"))) return false;
            if (v(p, "featured").equals("true") && !ad.optBoolean("featured")) return false;
            if (v(p, "picture").equals("true") && ad.getJSONArray("images").length() == 0) return false;
            if (!v(p, "min_price").isEmpty() || !v(p, "max_price").isEmpty()) {
                long price = Long.parseLong(ad.optString("price"));
                if (!v(p, "min_price").isEmpty() && price < Long.parseLong(v(p, "min_price"))) return false;
                if (!v(p, "max_price").isEmpty() && price > Long.parseLong(v(p, "max_price"))) return false;
            }
            for (JSONObject f : list(new JSONArray(v(p, "fields_data").isEmpty() ? "[]" : v(p, "fields_data")))) {
                String wanted = f.optString("selected_value").trim();
                List<String> have = Arrays.asList(ad.getJSONObject("fields").optString(f.getString("meta_key")).toLowerCase(Locale.ROOT).split(","));
                for (String w : wanted.isEmpty() ? new String[0] : wanted.toLowerCase(Locale.ROOT).split(","))
                    if (!w.trim().isEmpty() && !have.contains(w.trim())) return false;
            }
            return true;
        } catch (JSONException | NumberFormatException e) {
            return false;
        }
    }

    static boolean has(JSONObject ad, String text) {
        return (ad.optString("title") + " " + ad.optString("content")).toLowerCase(Locale.ROOT).contains(text);
    }

    static boolean listed(JSONObject ad, String city) {
        return ad.optString("status").equals("publish") && (city.isEmpty() || city.equals("-1") || city.equals(ad.optString("city_id")));
    }

    static boolean inCategory(String catId, String ancestor) {
        for (String c = catId; c != null; c = parents.get(c)) if (c.equals(ancestor)) return true;
        return false;
    }

    /** Ads that pass the test, top-ranked (newest or laddered) first. */
    static List<JSONObject> find(Predicate<JSONObject> test) {
        return ads.stream().filter(test).sorted(Comparator.comparingInt((JSONObject a) -> a.optInt("rank")).reversed())
                .collect(Collectors.toList());
    }

    static JSONArray page(List<JSONObject> found, Map<String, String> p) throws JSONException {
        int page = v(p, "page").isEmpty() ? 1 : Integer.parseInt(v(p, "page"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) out.put(summary(found.get(i)));
        return out;
    }

    static List<JSONObject> approvedComments(String adId) {
        return comments.stream().filter(c -> c.optBoolean("approved") && c.optString("ad_id").equals(adId))
                .sorted(Comparator.comparing((JSONObject c) -> c.optString("date")).reversed()).collect(Collectors.toList());
    }

    static JSONObject ad(String id) {
        for (JSONObject a : ads) if (a.optString("id").equals(id)) return a;
        return null;
    }

    static JSONObject user(String id) {
        return id.isEmpty() ? null : userWith("id", id);
    }

    static JSONObject userWith(String key, String value) {
        for (JSONObject u : users) if (u.optString(key).equals(value)) return u;
        return null;
    }

    static JSONObject newUser(String phone, String email, String password) throws JSONException {
        JSONObject u = new JSONObject().put("id", next()).put("username", phone).put("phone", phone).put("email", email).put("password", password);
        users.add(u);
        return u;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    static String humanDiff(String date) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.now());
        return days <= 0 ? "today" : days == 1 ? "1 day ago" : days + " days ago";
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String next() {
        return String.valueOf(++lastId);
    }

    static boolean on(String flag) {
        return !flag.isEmpty() && !flag.equalsIgnoreCase("false") && !flag.equalsIgnoreCase("no") && !flag.equals("null");
    }

    static String v(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    static String status(boolean ok) {
        return "{\"status\":\"" + ok + "\"}";
    }

    static String state(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("state", ok + "").put("msg", msg).toString();
    }
}
