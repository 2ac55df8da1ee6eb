/*
 * Stand-in for the Logta app's HTTPS backend (which can't be had here), written from the app's
 * callers: home, categories, search, store details and branches, reviews, favourites, redemption
 * at the cashier (branch PIN), gifts, store ratings and the online coupon brands.
 */
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.Req;
import backend.State.Gift;
import backend.State.User;
import com.google.gson.*;

import java.time.*;
import java.util.*;
import java.util.stream.Collectors;

import static backend.BackendServer.*;
import static backend.State.*;

final class StoreApi {
    private StoreApi() {}

    static void register(Map<String, Api> m) {
        m.put("home", StoreApi::home);
        m.put("nearset_store", StoreApi::nearest);
        m.put("category_details", StoreApi::categoryDetails);
        m.put("filters", StoreApi::filters);
        m.put("search_v2", r -> search(r, false));
        m.put("search_campaigns", r -> search(r, true));
        m.put("merchant_details_v2", StoreApi::merchant);
        m.put("get_branches", StoreApi::branches);
        m.put("get_reviews", StoreApi::reviews);
        m.put("update_review_status", r -> {
            if (!r.st.reviews.containsKey(r.s("review_id"))) throw fail(r.tr("Review not found.", "المراجعة غير موجودة."));
            r.st.brokenReviews.add(r.s("review_id"));
            return ok();
        });
        m.put("set_favorites", r -> favorite(r, true));
        m.put("unset_favorites", r -> favorite(r, false));
        m.put("redeem", StoreApi::redeem);
        m.put("gift", StoreApi::gift);
        m.put("accept_gift", StoreApi::acceptGift);
        m.put("rattings", StoreApi::rate);
        m.put("brand_categories", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.st.brandCats.values())
                l.add(o("id", str(c, "id"), "name", r.t(c.get("name")), "banner_image", r.img("brand_category_" + str(c, "id")), "icon", r.img("brand_icon_" + str(c, "id"))));
            return ok(l);
        });
        m.put("brand_search", StoreApi::brandSearch);
        m.put("brand_details", StoreApi::brandDetails);
        m.put("set_brand_access", r -> {
            JsonObject b = brand(r);
            User u = r.optUser();
            if (u != null) u.brandUsed.add(str(b, "id"));
            return ok(new JsonObject());
        });
        m.put("set_brand_favorites", r -> { r.user().brandFavs.add(str(brand(r), "id")); return ok(new JsonObject()); });
        m.put("remove_brand_favorites", r -> { r.user().brandFavs.remove(str(brand(r), "id")); return ok(new JsonObject()); });
    }

    // ------------------------------------------------------------------ shared pieces

    static JsonObject activeCampaign(State st) {
        for (JsonObject c : st.campaigns.values())
            if (now() >= st.started + num(c, "start_days") * DAY && now() <= st.started + num(c, "end_days") * DAY) return c;
        return null;
    }

    static boolean isNew(JsonObject m) { return num(m, "created_days") >= -30; }

    static boolean hot(JsonObject m) { for (JsonElement f : arr(m, "offers")) if (num(f, "hot") == 1) return true; return false; }

    static JsonObject merchantOf(State st, JsonObject branch) { return st.merchants.get(str(branch, "merchant")); }

    static double dist(JsonObject b, double lat, double lng) { return km(lat, lng, dbl(b, "lat"), dbl(b, "lng")); }

    /** One store row (search, map, home strips, nearest store, category strips): the union of the keys those parsers read. */
    static JsonObject row(Req r, User u, JsonObject b, double lat, double lng) {
        JsonObject m = merchantOf(r.st, b);
        String id = str(m, "id");
        boolean reviews = num(m, "logta_choice") == 1 && r.st.reviews.values().stream().anyMatch(x -> str(x, "merchant").equals(id));
        return o("merchantid", id, "name", r.t(m.get("name")), "store_name", r.t(m.get("name")), "branchid", str(b, "id"), "branch_name", r.t(b.get("name")),
                "district", r.t(b.get("district")), "distance", String.format(Locale.ROOT, "%.1f", dist(b, lat, lng)), "distance_measurement", "km",
                "discount_text", r.t(m.get("discount_text")), "branch_count", arr(m, "branches").size(), "category", r.t(r.st.categories.get(str(m, "category")).get("name")),
                "logo", r.img("logo_" + id), "square_image", r.img("square_" + id), "main_image", r.img("main_" + id),
                "banner_images", List.of(r.img("banner_" + id + "_1"), r.img("banner_" + id + "_2")), "lat", dbl(b, "lat"), "lng", dbl(b, "lng"),
                "has_hot_offers", hot(m) ? 1 : 0, "is_luxury_store", num(m, "luxury"), "new", isNew(m) ? 1 : 0, "is_suggested", num(m, "suggested"),
                "is_favorite", u != null && u.favs.contains(str(b, "id")) ? 1 : 0, "reviews", reviews ? 1 : 0,
                "created", String.valueOf(r.st.started + num(m, "created_days") * DAY));
    }

    /** The nearest branch of a merchant among those allowed, or null. */
    static JsonObject nearestBranch(JsonObject m, double lat, double lng, java.util.function.Predicate<JsonObject> allowed) {
        JsonObject best = null;
        for (JsonElement e : arr(m, "branches")) {
            JsonObject b = e.getAsJsonObject();
            if (allowed.test(b) && (best == null || dist(b, lat, lng) < dist(best, lat, lng))) best = b;
        }
        return best;
    }

    static List<JsonObject> strip(Req r, User u, JsonObject city, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : r.st.merchants.values()) {
            if (!which.test(m)) continue;
            JsonObject b = nearestBranch(m, dbl(city, "lat"), dbl(city, "long"), x -> str(x, "city").equals(str(city, "id")));
            if (b != null) l.add(row(r, u, b, dbl(city, "lat"), dbl(city, "long")));
        }
        return l;
    }

    /** Is the time-limited offer open now, in the shop's time zone (the request's, default Asia/Riyadh)? */
    static boolean openNow(Req r, JsonElement f) {
        if (!f.getAsJsonObject().has("start_hour")) return true;
        ZoneId z;
        try { z = ZoneId.of(r.has("timezone") ? r.s("timezone") : "Asia/Riyadh"); } catch (Exception e) { z = ZoneId.of("Asia/Riyadh"); }
        int h = LocalTime.now(z).getHour();
        return h >= num(f, "start_hour") && h < num(f, "end_hour");
    }

    // ------------------------------------------------------------------ home, categories

    private static JsonObject home(Req r) {
        State st = r.st;
        User u = r.optUser();
        JsonObject city = u != null && (u.lat != 0 || u.lng != 0) ? st.nearestCity(u.lat, u.lng) : st.cities.getOrDefault(r.s("city"), st.cities.values().iterator().next());
        String cid = str(city, "id");
        JsonObject org = u == null ? null : st.orgs.get(u.orgId);
        List<JsonObject> cats = new ArrayList<>(), cities = new ArrayList<>();
        for (JsonObject c : st.categories.values())
            cats.add(o("id", str(c, "id"), "name", r.t(c.get("name")), "icon", r.img("category_" + str(c, "id")), "main_image", r.img("category_main_" + str(c, "id"))));
        for (JsonObject c : st.cities.values()) cities.add(o("id", str(c, "id"), "name", r.t(c.get("name")), "lat", dbl(c, "lat"), "long", dbl(c, "long")));
        boolean freeMember = u != null && u.freeMember.isEmpty() && u.expiry > now() && st.packages.containsKey(u.pkg) && num(st.packages.get(u.pkg), "free_member") == 1;
        long unread = u == null ? 0 : u.notes.stream().filter(n -> num(n, "read") == 0).count();
        JsonObject d = o("category", cats, "expired", u == null ? 0 : st.expired(u), "paid_member", u == null ? 0 : st.paid(u),
                "redeem_count", u == null ? 0 : u.redemptions.size(), "notifications_count", unread, "savings", u == null ? 0 : Math.round(u.savings),
                "currency", r.t(st.settings.get("currency")), "version", num(st.settings, "version"), "whatsapp", str(st.settings, "whatsapp"),
                "free_member", freeMember ? "1" : "0", "pending_payment", u != null && u.cash != null ? "1" : "0",
                "expiry_date", u == null ? 0 : st.expiry(u), "lat", u != null && u.lat != 0 ? u.lat : dbl(city, "lat"),
                "family_owner", u != null && AccountApi.familyLimit(st, u) > 0 ? 1 : 0, "screen_text", "",
                "membership_banner", r.img("membership_banner"),
                "settings", o("start_time", "08:00", "end_time", "23:00", "distance", "1", "frequency", "60", "check_location", "0"),
                "company_logo", org == null ? "" : r.img("org_" + u.orgId), "is_company_user", org == null ? 0 : 1,
                "welcome_message_ar", org == null ? "" : str(org.get("welcome"), "ar"), "welcome_message_en", org == null ? "" : str(org.get("welcome"), "en"),
                "show_company_banner", org != null && org.get("show_banner").getAsBoolean() ? "1" : "0",
                "newstores", strip(r, u, city, StoreApi::isNew), "topstores", strip(r, u, city, x -> num(x, "suggested") == 1), "cities", cities,
                "default", o("id", cid, "name", r.t(city.get("name")), "banner_image", r.img("city_" + cid), "banner_text", r.t(city.get("banner_text")),
                        "lat", dbl(city, "lat"), "long", dbl(city, "long"), "banners", List.of(r.img("city_" + cid + "_1"), r.img("city_" + cid + "_2"))));
        if (u != null && u.cash != null)
            d.addProperty("pending_message", r.tr("Your cash payment of " + str(u.cash, "amount") + " is waiting to be collected.", "دفعتك النقدية بمبلغ " + str(u.cash, "amount") + " بانتظار التحصيل."));
        if (org != null) {
            d.addProperty("org_offer_type", str(org, "offer_type"));
            if (u.orgDiscount > 0) { d.addProperty("org_discount", u.orgDiscount); d.addProperty("org_discount_expiry", u.orgDiscountExpiry); }
        }
        JsonObject c = activeCampaign(st);
        if (c != null) {
            String id = str(c, "id");
            d.add("campaign", o("offerid", id, "type", str(c, "type"), "title", r.t(c.get("title")), "button_text", r.t(c.get("button_text")),
                    "external_link", str(c, "external_link"), "screen_image", r.img("campaign_screen_" + id), "campaign_banner", r.img("campaign_banner_" + id),
                    "campaign_store_banner", r.img("campaign_store_" + id), "campaign_icon", r.img("campaign_icon_" + id)));
        }
        return ok(d);
    }

    private static JsonObject nearest(Req r) {
        User u = r.optUser();
        double lat = r.d("lat", 0), lng = r.d("long", 0);
        List<JsonObject> l = r.st.branches.values().stream().filter(b -> dist(b, lat, lng) <= 20)
                .sorted(Comparator.comparingDouble(b -> dist(b, lat, lng))).limit(5).map(b -> row(r, u, b, lat, lng)).collect(Collectors.toList());
        for (JsonObject j : l) j.addProperty("distance", dbl(j, "distance"));   // a JSON number here (Gson Double)
        JsonObject reply = ok(l);
        reply.addProperty("description", "");
        reply.addProperty("pageNo", 1);
        reply.addProperty("count", l.size());
        reply.addProperty("total_count", l.size());
        return reply;
    }

    static JsonObject attr(Req r, JsonObject a) {
        String id = str(a, "id");
        return o("attributid", id, "name", r.t(a.get("name")), "banner_image", r.img("attribute_banner_" + id), "icon", r.img("attribute_" + id + "_on"),
                "selected_icon", r.img("attribute_" + id + "_on"), "unselected_icon", r.img("attribute_" + id + "_off"));
    }

    private static JsonObject categoryDetails(Req r) {
        State st = r.st;
        JsonObject cat = st.categories.get(r.s("cid"));
        if (cat == null) throw fail(r.tr("Category not found.", "الفئة غير موجودة."));
        JsonObject city = st.cities.getOrDefault(r.s("cityid"), st.nearestCity(r.d("lat", 0), r.d("long", 0)));
        double lat = r.d("lat", dbl(city, "lat")), lng = r.d("long", dbl(city, "long"));
        List<JsonObject> popular = new ArrayList<>(), nearby = new ArrayList<>(), suggested = new ArrayList<>();
        for (JsonObject a : st.attributes.values()) if (str(a, "category").equals(str(cat, "id")) && a.has("popular")) popular.add(attr(r, a));
        for (JsonObject m : st.merchants.values()) {
            if (!str(m, "category").equals(str(cat, "id"))) continue;
            JsonObject b = nearestBranch(m, lat, lng, x -> str(x, "city").equals(str(city, "id")));
            if (b == null) continue;
            nearby.add(row(r, null, b, lat, lng));
            if (num(m, "suggested") == 1) suggested.add(row(r, null, b, lat, lng));
        }
        nearby.sort(Comparator.comparingDouble(j -> dbl(j, "distance")));
        return ok(o("popular", popular, "nearby", nearby, "suggested", suggested));
    }

    private static JsonObject filters(Req r) {
        JsonObject d = new JsonObject();
        for (JsonObject c : r.st.categories.values()) {
            if (r.has("cid") && !r.s("cid").equals("-1") && !str(c, "id").equals(r.s("cid"))) continue;
            for (JsonElement g : arr(c, "groups")) {
                String title = r.t(g.getAsJsonObject().get("title"));
                if (!d.has(title)) d.add(title, new JsonArray());
                for (JsonElement a : arr(g, "attributes")) d.getAsJsonArray(title).add(attr(r, a.getAsJsonObject()));
            }
        }
        return ok(d);
    }

    // ------------------------------------------------------------------ search

    private static JsonObject search(Req r, boolean campaign) {
        State st = r.st;
        User u = campaign ? null : r.optUser();
        JsonObject city = st.cities.get(r.s("cityid"));
        double lat = r.d("lat", city == null ? 0 : dbl(city, "lat")), lng = r.d("long", city == null ? 0 : dbl(city, "long"));
        String cid = r.s("cid"), kw = r.s("keyword").toLowerCase(Locale.ROOT);
        boolean all = cid.isEmpty() || cid.equals("-1"), favs = r.flag("favorites"), gifts = r.flag("gifts");
        if ((favs || gifts) && u == null) throw new Fail(USER_NOT_FOUND, r.tr("Please sign in.", "يرجى تسجيل الدخول."));
        Set<String> prefs = new HashSet<>(r.list("preferences[]"));
        prefs.removeIf(x -> !st.categories.containsKey(x));
        Map<String, Set<String>> groups = new HashMap<>();       // chosen attributes: OR inside a group, AND across groups
        for (String a : r.list("attribute[]")) if (st.attributes.containsKey(a))
            groups.computeIfAbsent(str(st.attributes.get(a), "category") + st.attributes.get(a).get("group"), k -> new HashSet<>()).add(a);
        int radius = r.i("radius", 0);
        JsonObject camp = campaign ? st.campaigns.get(r.s("offerid")) : null;
        if (campaign && camp == null) throw fail(r.tr("Campaign not found.", "الحملة غير موجودة."));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.merchants.values()) {
            String mid = str(m, "id"), cat = str(m, "category");
            if (campaign && !strings(camp, "merchants").contains(mid)) continue;
            if (!campaign && !all && !cat.equals(cid)) continue;
            if ((campaign || all) && !prefs.isEmpty() && !prefs.contains(cat)) continue;
            List<String> ma = strings(m, "attributes");
            if (!groups.values().stream().allMatch(g -> g.stream().anyMatch(ma::contains))) continue;
            if (!kw.isEmpty() && !matches(m, st, kw)) continue;
            JsonArray fs = arr(m, "offers");
            if (r.flag("public") && arr(m, "public_offers").size() == 0) continue;
            if (r.flag("luxury") && num(m, "luxury") != 1) continue;
            if (r.flag("hot") && !hot(m)) continue;
            if (r.flag("member") && fs.size() == 0) continue;
            if (r.flag("free") && !any(fs, f -> num(f, "free") == 1)) continue;
            if (r.flag("points_redeem") && !any(fs, f -> num(f, "redeem_points") > 0)) continue;
            if (r.flag("time_limited_offer") && !any(fs, f -> f.getAsJsonObject().has("start_hour"))) continue;
            if (r.flag("current_time") && !any(fs, f -> openNow(r, f))) continue;
            if (gifts && st.gifts.stream().noneMatch(g -> g.receiver.equals(u.phone) && g.merchant.equals(mid) && g.accepted == 1 && g.redeemed == 0)) continue;
            JsonObject b = nearestBranch(m, lat, lng, x -> (!favs || u.favs.contains(str(x, "id")))
                    && (radius > 0 ? dist(x, lat, lng) <= radius : favs || gifts || city == null || str(x, "city").equals(str(city, "id"))));
            if (b != null) rows.add(row(r, u, b, lat, lng));
        }
        if (r.s("sort").equalsIgnoreCase("New")) rows.sort(Comparator.comparingLong(j -> -Long.parseLong(str(j, "created"))));
        else rows.sort(Comparator.comparingDouble(j -> dbl(j, "distance")));
        int size = num(st.settings, "page_size"), page = Math.max(1, r.i("page", 1));
        JsonObject reply = ok(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        reply.addProperty("total_count", rows.size());
        return reply;
    }

    static boolean any(JsonArray a, java.util.function.Predicate<JsonElement> p) { for (JsonElement e : a) if (p.test(e)) return true; return false; }

    static boolean matches(JsonObject m, State st, String kw) {
        List<JsonElement> texts = new ArrayList<>(List.of(m.get("name"), st.categories.get(str(m, "category")).get("name")));
        for (String a : strings(m, "attributes")) texts.add(st.attributes.get(a).get("name"));
        for (JsonElement f : arr(m, "offers")) texts.add(f.getAsJsonObject().get("name"));
        for (JsonElement t : texts) for (String l : new String[]{"en", "ar"}) if (str(t, l).toLowerCase(Locale.ROOT).contains(kw)) return true;
        return false;
    }

    // ------------------------------------------------------------------ store details

    static List<JsonObject> redemptions(User u, String offer, String type) {
        List<JsonObject> l = new ArrayList<>();
        if (u != null) for (JsonObject x : u.redemptions) if (str(x, "offer").equals(offer) && (type == null || str(x, "type").equals(type))) l.add(x);
        return l;
    }

    /** A member offer as the offer lists read it (the union of v1 and v2 keys, plus is_hot). */
    static JsonObject offer(Req r, User u, JsonObject f) {
        String id = str(f, "id"), type = str(f, "type");
        boolean multi = num(f, "multiuse") == 1, limited = f.has("start_hour");
        List<JsonObject> used = redemptions(u, id, "1");
        JsonObject last = used.isEmpty() ? null : used.get(used.size() - 1);
        long at = last == null ? 0 : last.get("time").getAsLong();
        boolean redeemed = last != null && (!multi || now() - at < num(f, "validate_days") * DAY);
        boolean gifted = u != null && r.st.gifts.stream().anyMatch(g -> g.sender.equals(u.phone) && g.offer.equals(id) && g.accepted >= 0);
        List<JsonObject> rs = new ArrayList<>();
        for (JsonElement x : arr(f, "restrictions")) rs.add(o("name", r.t(x.getAsJsonObject().get("name")), "icon", r.img("restriction")));
        return o("offer_id", id, "name", r.t(f.get("name")), "offertypeid", type, "type_name", r.t(r.st.offerTypes.get(type).get("name")), "type_icon", r.img("type_" + type),
                "average_saving", str(f, "saving"), "tid", last == null ? "" : str(last, "tid"), "earned_points", String.valueOf(num(f, "earned_points")),
                "offer_end", r.st.started + 365 * DAY, "validate_days", String.valueOf(multi ? num(f, "validate_days") : 0), "redeemdate", at,
                "user_points", u == null ? 0 : u.points, "redeem_points", num(f, "redeem_points"), "start_time", num(f, "start_hour") * 3600L, "end_time", num(f, "end_hour") * 3600L,
                "redeem", redeemed ? 1 : 0, "is_redeem_points_offer", num(f, "redeem_points") > 0 ? 1 : 0, "is_gifted", gifted ? 1 : 0,
                "time_limited_offer", limited ? 1 : 0, "multiuse", multi ? 1 : 0, "alredy_redeem_by_points", redemptions(u, id, "4").isEmpty() ? 0 : 1,
                "valid_time_offer", openNow(r, f) ? 1 : 0, "restrictions", rs, "is_hot", num(f, "hot"));
    }

    private static JsonObject merchant(Req r) {
        State st = r.st;
        User u = r.optUser();
        JsonObject b = st.branches.get(r.s("branchid"));
        if (b == null) throw fail(r.tr("Store not found.", "المتجر غير موجود."));
        JsonObject m = merchantOf(st, b);
        String id = str(m, "id");
        List<JsonObject> multi = new ArrayList<>(), single = new ArrayList<>(), gifts = new ArrayList<>(), amen = new ArrayList<>(), pub = new ArrayList<>();
        for (JsonElement f : arr(m, "offers")) (num(f, "multiuse") == 1 ? multi : single).add(offer(r, u, f.getAsJsonObject()));
        if (u != null) for (Gift g : st.gifts)
            if (g.receiver.equals(u.phone) && g.merchant.equals(id) && g.accepted == 1) {
                JsonObject j = offer(r, null, st.offers.get(g.offer));
                j.addProperty("redeem", g.redeemed > 0 ? 1 : 0);
                j.addProperty("tid", g.tid);
                j.addProperty("redeemdate", g.redeemed);
                gifts.add(j);
            }
        for (JsonElement a : arr(m, "amenities")) amen.add(o("name", r.t(a.getAsJsonObject().get("name")), "icon", r.img("amenity_" + amen.size())));
        for (JsonElement p : arr(m, "public_offers"))
            pub.add(o("name", r.t(p.getAsJsonObject().get("name")), "offer_image", r.img("public_" + id + "_" + pub.size()), "link", str(p, "link"), "is_hot", num(p, "is_hot")));
        double[] rating = st.ratings.getOrDefault(id, new double[2]);
        JsonObject d = o("merchantid", id, "store_name", r.t(m.get("name")), "category", r.t(st.categories.get(str(m, "category")).get("name")),
                "logo", r.img("logo_" + id), "main_image", r.img("main_" + id), "banner_images", List.of(r.img("banner_" + id + "_1"), r.img("banner_" + id + "_2")),
                "currency", r.t(st.settings.get("currency")), "complaint_msg", r.t(m.get("complaint_msg")), "branchid", str(b, "id"), "branch_name", r.t(b.get("name")),
                "address", r.t(b.get("address")), "district", r.t(b.get("district")), "branch_phone", str(b, "phone"), "lat", dbl(b, "lat"), "lng", dbl(b, "lng"),
                "distance", String.format(Locale.ROOT, "%.1f", dist(b, r.d("lat", dbl(b, "lat")), r.d("long", dbl(b, "lng")))), "distance_measurement", "km", "store_booklet", "",
                "offer_details", r.t(m.get("offer_details")), "details", r.t(m.get("details")), "website", str(m, "website"), "store_phone", str(m, "phone"),
                "facebook", str(m, "facebook"), "twitter", str(m, "twitter"), "instagram", str(m, "instagram"),
                "new", isNew(m) ? 1 : 0, "is_favorite", u != null && u.favs.contains(str(b, "id")) ? 1 : 0, "logta_choice", num(m, "logta_choice"),
                "expired", u == null ? 0 : st.expired(u), "auto_renewal", u != null && u.autoRenew ? 1 : 0, "paid_member", u == null ? 0 : st.paid(u),
                "redeem_count", u == null ? 0 : u.redemptions.size(), "savings", u == null ? 0 : Math.round(u.savings),
                "send_gifts", u == null ? 0 : st.gifts.stream().filter(g -> g.sender.equals(u.phone) && g.accepted >= 0).count(),
                "views", (int) rating[1], "branch_count", arr(m, "branches").size(),
                "rating", rating[1] == 0 ? "" : String.format(Locale.ROOT, "%.1f", rating[0] / rating[1]),
                "amenities", amen, "multi_member_offers", multi, "single_member_offers", single, "gifts", gifts, "public_offers", pub);
        JsonObject c = activeCampaign(st);
        if (c != null && strings(c, "merchants").contains(id)) {
            List<JsonObject> used = redemptions(u, str(c, "id"), "2");
            String cidS = str(c, "id"), type = str(c, "offer_type");
            d.add("campaigns", o("offerid", cidS, "campaign_title", r.t(c.get("title")), "name", r.t(c.get("name")), "type", str(c, "type"), "offertypeid", type,
                    "type_name", r.t(st.offerTypes.get(type).get("name")), "type_icon", r.img("type_" + type), "average_saving", str(c, "saving"),
                    "external_link", str(c, "external_link"), "screen_image", r.img("campaign_screen_" + cidS), "banner", r.img("campaign_banner_" + cidS),
                    "icon", r.img("campaign_icon_" + cidS), "offer_end", st.started + num(c, "end_days") * DAY,
                    "tid", used.isEmpty() ? "" : str(used.get(0), "tid"), "redeemdate", used.isEmpty() ? 0 : used.get(0).get("time").getAsLong(), "redeem", used.isEmpty() ? 0 : 1));
        }
        return ok(d);
    }

    private static JsonObject branches(Req r) {
        JsonObject m = r.st.merchants.get(r.s("merchantid"));
        if (m == null) throw fail(r.tr("Store not found.", "المتجر غير موجود."));
        JsonObject city = r.st.cities.get(r.s("cityid"));
        double lat = r.d("lat", 0) > 0 ? r.d("lat", 0) : city != null ? dbl(city, "lat") : 0, lng = r.d("lat", 0) > 0 ? r.d("long", 0) : city != null ? dbl(city, "long") : 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(m, "branches")) {
            JsonObject b = e.getAsJsonObject();
            l.add(o("branchid", str(b, "id"), "branch_name", r.t(b.get("name")), "branch_phone", str(b, "phone"), "address", r.t(b.get("address")),
                    "lat", dbl(b, "lat"), "lng", dbl(b, "lng"), "district", r.t(b.get("district")),
                    "distance", String.format(Locale.ROOT, "%.1f", dist(b, lat, lng)), "distance_measurement", "km"));
        }
        l.sort(Comparator.comparingDouble(j -> dbl(j, "distance")));   // element 0 = nearest
        return ok(l);
    }

    /** A review seeded with "broken": 1 links to a page that answers 404. */
    private static JsonObject reviews(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : r.st.reviews.values()) {
            if (!str(v, "merchant").equals(r.s("merchantid"))) continue;
            String id = str(v, "id");
            List<String> imgs = new ArrayList<>();
            for (int i = 1; i <= num(v, "images"); i++) imgs.add(r.img("review_" + id + "_" + i));
            l.add(o("review_id", id, "title", r.t(v.get("title")), "details", r.t(v.get("details")), "expert_name", r.t(v.get("expert")), "picture", r.img("expert_" + id),
                    "expert_bio", r.t(v.get("bio")), "review_url", r.base + (num(v, "broken") == 1 ? "gone/" : "reviews/") + id + ".html", "reviewer_name", r.t(v.get("reviewer")),
                    "review_date", str(v, "date"), "review_images", imgs));
        }
        return ok(l);
    }

    private static JsonObject favorite(Req r, boolean on) {
        User u = r.user();
        JsonObject b = r.st.branches.get(r.s("branchid"));
        if (b == null || !str(b, "merchant").equals(r.s("merchantid"))) throw fail(r.tr("Store not found.", "المتجر غير موجود."));
        if (on) u.favs.add(str(b, "id")); else u.favs.remove(str(b, "id"));
        return ok(o("is_favorite", on ? 1 : 0));
    }

    // ------------------------------------------------------------------ redemption, gifts, ratings

    private static JsonObject redeem(Req r) {
        State st = r.st;
        User u = r.user();
        JsonObject b = st.branches.get(r.s("branchid"));
        String type = r.s("type"), offerId = r.s("offerid");
        if (b == null || !str(b, "merchant").equals(r.s("merchantid"))) throw fail(r.tr("Store not found.", "المتجر غير موجود."));
        JsonObject m = merchantOf(st, b);
        if (!str(b, "pin").equals(r.s("pincode"))) throw fail(r.tr("Wrong PIN. Ask the cashier to enter the branch PIN.", "الرقم السري غير صحيح. اطلب من الكاشير إدخال الرقم السري للفرع."));
        JsonObject f = st.offers.get(offerId), camp = null;
        Gift gift = null;
        double saving;
        int earned = 0;
        if (type.equals("2")) {
            camp = activeCampaign(st);
            if (camp == null || !str(camp, "id").equals(offerId) || !strings(camp, "merchants").contains(str(m, "id"))) throw fail(r.tr("This campaign has ended.", "انتهت هذه الحملة."));
            if (!redemptions(u, offerId, "2").isEmpty()) throw fail(r.tr("You have already used this offer.", "لقد استخدمت هذا العرض من قبل."));
            if (!st.active(u)) throw fail(r.tr("Buy a membership to redeem offers.", "اشترك لتتمكن من استخدام العروض."));
            saving = dbl(camp, "saving");
        } else {
            if (f == null || !str(f, "merchant").equals(str(m, "id"))) throw fail(r.tr("Offer not found.", "العرض غير موجود."));
            boolean multi = num(f, "multiuse") == 1;
            List<JsonObject> used = redemptions(u, offerId, "1");
            saving = dbl(f, "saving");
            if (type.equals("3")) {
                gift = st.gifts.stream().filter(g -> g.receiver.equals(u.phone) && g.offer.equals(offerId) && g.accepted == 1 && g.redeemed == 0).findFirst()
                        .orElseThrow(() -> fail(r.tr("You have no gift for this offer.", "ليس لديك هدية لهذا العرض.")));
                if (st.expired(u) == 1) throw fail(r.tr("Renew your membership to use gifts.", "جدد اشتراكك لاستخدام الهدايا."));
            } else if (type.equals("4")) {
                if (used.isEmpty() || multi || num(f, "redeem_points") == 0) throw fail(r.tr("This offer can't be redeemed with points.", "لا يمكن استخدام هذا العرض بالنقاط."));
                if (!redemptions(u, offerId, "4").isEmpty()) throw fail(r.tr("You have already used your points on this offer.", "استخدمت نقاطك على هذا العرض من قبل."));
                if (u.points < num(f, "redeem_points")) throw fail(r.tr("You don't have enough points.", "نقاطك غير كافية."));
                if (!st.active(u)) throw fail(r.tr("Buy a membership to redeem offers.", "اشترك لتتمكن من استخدام العروض."));
                u.points -= num(f, "redeem_points");
            } else if (type.equals("1")) {
                boolean trial = st.paid(u) == 0 && u.redemptions.isEmpty();     // one free redemption before buying
                if (!st.active(u) && !trial) throw fail(r.tr("Buy a membership to redeem offers.", "اشترك لتتمكن من استخدام العروض."));
                if (st.gifts.stream().anyMatch(g -> g.sender.equals(u.phone) && g.offer.equals(offerId) && g.accepted >= 0))
                    throw fail(r.tr("You sent this offer as a gift.", "لقد أرسلت هذا العرض كهدية."));
                if (!used.isEmpty() && !multi) throw fail(r.tr("You have already used this offer.", "لقد استخدمت هذا العرض من قبل."));
                if (!used.isEmpty() && now() - used.get(used.size() - 1).get("time").getAsLong() < num(f, "validate_days") * DAY)
                    throw fail(r.tr("You can use this offer again " + num(f, "validate_days") + " days after your last use.", "يمكنك استخدام هذا العرض مجدداً بعد " + num(f, "validate_days") + " أيام من آخر استخدام."));
                if (!openNow(r, f)) throw fail(r.tr("This offer is available between " + num(f, "start_hour") + ":00 and " + num(f, "end_hour") + ":00.",
                        "هذا العرض متاح بين " + num(f, "start_hour") + ":00 و " + num(f, "end_hour") + ":00."));
                earned = num(f, "earned_points");
            } else throw fail("type must be 1, 2, 3 or 4");
        }
        String tid = "LT" + st.digits(6);
        if (gift != null) { gift.redeemed = now(); gift.tid = tid; }
        u.points += earned;
        u.savings += saving;
        u.redemptions.add(o("id", st.next(), "tid", tid, "offer", offerId, "type", type, "merchant", str(m, "id"), "branch", str(b, "id"), "time", now(),
                "saving", saving, "offer_type", camp != null ? str(camp, "offer_type") : str(f, "type")));
        String mname = str(m.get("name"), "en"), mnameAr = str(m.get("name"), "ar");
        st.note(u, "rate_experience", "How was your visit to " + mname + "? Rate it.", "كيف كانت زيارتك إلى " + mnameAr + "؟ قيّمها.",
                o("merchantid", str(m, "id"), "branchid", str(b, "id"), "storeName_en", mname, "storeName_ar", mnameAr, "storeName", mname, "sent", 0), r.img("logo_" + str(m, "id")));
        JsonObject prize = activeCampaign(st);
        if (prize != null && str(prize, "type").equalsIgnoreCase("Prize") && strings(prize, "merchants").contains(str(m, "id"))
                && (type.equals("2") || (type.equals("1") && num(f, "multiuse") == 0))) {
            String no = st.digits(8);
            u.tickets.add(0, o("ticketno", no, "merchant", str(m, "id"), "branch", str(b, "id"), "date", now(), "campaign", str(prize, "id")));
            st.note(u, "prize", "You got draw ticket " + no + " in " + str(prize.get("title"), "en") + ".", "حصلت على تذكرة السحب " + no + " في " + str(prize.get("title"), "ar") + ".", null, null);
        }
        return ok(o("tid", tid, "points", u.points));
    }

    private static JsonObject gift(Req r) {
        State st = r.st;
        User u = r.user();
        String to = State.phone(r.s("phone"));
        List<String> ids = r.list("offerid[]");
        if (st.paid(u) == 0 || !st.active(u)) throw fail(r.tr("Buy a membership to send gifts.", "اشترك لتتمكن من إرسال الهدايا."));
        if (ids.isEmpty()) throw fail(r.tr("Choose at least one offer.", "اختر عرضاً واحداً على الأقل."));
        if (to.length() < 8) throw fail(r.tr("Enter a valid phone number.", "أدخل رقم جوال صحيح."));
        if (to.equals(u.phone)) throw fail(r.tr("You can't send a gift to yourself.", "لا يمكنك إرسال هدية لنفسك."));
        long sent = st.gifts.stream().filter(g -> g.sender.equals(u.phone) && g.accepted >= 0).count();
        if (sent + ids.size() > num(st.settings, "max_gifts")) throw fail(r.tr("You have used all your gifts.", "لقد استخدمت كل هداياك."));
        for (String id : ids) {
            JsonObject f = st.offers.get(id);
            if (f == null || num(f, "multiuse") == 1 || !redemptions(u, id, null).isEmpty()
                    || st.gifts.stream().anyMatch(g -> g.sender.equals(u.phone) && g.offer.equals(id) && g.accepted >= 0))
                throw fail(r.tr("This offer can't be sent as a gift.", "لا يمكن إرسال هذا العرض كهدية."));
        }
        User rec = st.user(to, true);
        for (String id : ids) {
            JsonObject f = st.offers.get(id), m = st.merchants.get(str(f, "merchant"));
            Gift g = new Gift();
            g.id = st.next(); g.sender = u.phone; g.receiver = to; g.offer = id; g.merchant = str(m, "id");
            st.gifts.add(g);
            String who = u.name().isEmpty() ? u.phone : u.name();
            st.note(rec, "received_gift", who + " sent you a gift: " + str(f.get("name"), "en") + " at " + str(m.get("name"), "en") + ".",
                    who + " أرسل لك هدية: " + str(f.get("name"), "ar") + " في " + str(m.get("name"), "ar") + ".",
                    o("giftid", g.id, "offerid", id, "offer_name_en", str(f.get("name"), "en"), "offer_name_ar", str(f.get("name"), "ar"), "offer_name", str(f.get("name"), "en"),
                            "sender_name", who, "storeName_en", str(m.get("name"), "en"), "storeName_ar", str(m.get("name"), "ar"), "storeName", str(m.get("name"), "en"),
                            "type_icon", r.img("type_" + str(f, "type")), "image", r.img("logo_" + str(m, "id")), "isaccepted", 0, "expired", 0), r.img("gift"));
        }
        return ok();
    }

    private static JsonObject acceptGift(Req r) {
        User u = r.user();
        Gift g = r.st.gifts.stream().filter(x -> x.id.equals(r.s("id")) && x.receiver.equals(u.phone)).findFirst()
                .orElseThrow(() -> fail(r.tr("Gift not found.", "الهدية غير موجودة.")));
        if (g.accepted != 0) throw fail(r.tr("You have already answered this gift.", "لقد رددت على هذه الهدية من قبل."));
        g.accepted = r.s("accept").equals("1") ? 1 : -1;                  // a declined gift goes back to its sender
        return ok(new JsonObject());
    }

    private static JsonObject rate(Req r) {
        User u = r.user();
        int stars = r.i("ratings", 0);
        if (stars < 1 || stars > 5) throw fail(r.tr("Choose a rating.", "اختر التقييم."));
        JsonObject n = u.notes.stream().filter(x -> str(x, "id").equals(r.s("id")) && str(x, "type").equals("rate_experience")).findFirst()
                .orElseThrow(() -> fail(r.tr("Nothing to rate.", "لا يوجد ما يمكن تقييمه.")));
        JsonObject extra = n.getAsJsonObject("extra");
        if (num(extra, "sent") == 1) throw fail(r.tr("You have already rated this visit.", "لقد قيّمت هذه الزيارة من قبل."));
        extra.addProperty("sent", 1);
        double[] sum = r.st.ratings.computeIfAbsent(str(extra, "merchantid"), k -> new double[2]);
        sum[0] += stars;
        sum[1]++;
        AccountApi.report(r, u, "rating", "merchantid", "branchid", "ratings", "comments");
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ online brands

    static JsonObject brand(Req r) {
        JsonObject b = r.st.brands.get(r.s("brandid"));
        if (b == null) throw fail(r.tr("Brand not found.", "العلامة التجارية غير موجودة."));
        return b;
    }

    static JsonObject brandJson(Req r, User u, JsonObject b) {
        String id = str(b, "id");
        long favCount = r.st.users.values().stream().filter(x -> x.brandFavs.contains(id)).count();
        return o("brandid", id, "name", r.t(b.get("name")), "brand_url", str(b, "url"), "categoryid", str(b, "category"),
                "category", r.t(r.st.brandCats.get(str(b, "category")).get("name")), "logo", r.img("brand_" + id), "coupon_count", arr(b, "coupons").size(),
                "discount", str(b, "max_discount"), "max_discount", str(b, "max_discount"), "discount_text", r.tr("Save up to ", "وفر حتى ") + str(b, "max_discount"),
                "hot_offers", num(b, "hot"), "new", num(b, "created_days") >= -30 ? 1 : 0, "is_favorite", u != null && u.brandFavs.contains(id) ? 1 : 0,
                "sale_on_sale", num(b, "sale_on_sale"), "relationship_manager", str(b, "manager"), "contact_details", str(b, "contact"),
                "is_offer_used", u != null && u.brandUsed.contains(id) ? 1 : 0, "favorite_count", favCount);
    }

    private static JsonObject brandSearch(Req r) {
        User u = r.optUser();
        if (r.flag("favorites") && u == null) throw new Fail(USER_NOT_FOUND, r.tr("Please sign in.", "يرجى تسجيل الدخول."));
        String kw = r.s("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : r.st.brands.values()) {
            if (r.has("cid") && !str(b, "category").equals(r.s("cid"))) continue;
            if (!kw.isEmpty() && !str(b.get("name"), "en").toLowerCase(Locale.ROOT).contains(kw) && !str(b.get("name"), "ar").contains(kw)) continue;
            if (r.flag("top") && num(b, "top") != 1 || r.flag("hot") && num(b, "hot") != 1 || r.flag("favorites") && !u.brandFavs.contains(str(b, "id"))) continue;
            l.add(brandJson(r, u, b));
        }
        switch (r.s("sort")) {
            case "name": l.sort(Comparator.comparing(j -> str(j, "name"))); break;
            case "discount": l.sort(Comparator.comparingInt(j -> -Integer.parseInt(str(j, "discount").replaceAll("[^0-9]", "")))); break;
            default: l.sort(Comparator.comparingInt(j -> -num(r.st.brands.get(str(j, "brandid")), "created_days")));   // newest first
        }
        int size = num(r.st.settings, "page_size"), page = Math.max(1, r.i("page", 1));
        JsonObject reply = ok(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size)));
        reply.addProperty("total_count", l.size());
        return reply;
    }

    private static JsonObject brandDetails(Req r) {
        User u = r.optUser();
        JsonObject b = brand(r), d = brandJson(r, u, b);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(b, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            long exp = num(c, "expiry_days") == 0 ? 0 : r.st.started + num(c, "expiry_days") * DAY;
            l.add(o("offerid", str(c, "id"), "offer", r.t(c.get("offer")), "details", r.t(c.get("details")), "restrictions", r.t(c.get("restrictions")),
                    "how_to_redeem", r.t(c.get("how")), "offer_type", num(c, "type"), "promocode", str(c, "promocode"), "offer_link", str(c, "link"),
                    "expiry_date", exp == 0 ? "" : String.valueOf(exp), "valid_for_all", num(c, "valid_for_all"), "is_hot_deal", num(c, "hot"),
                    "limited_time_offer", num(c, "limited"), "single_use", num(c, "single_use"), "sale_on_sale", num(b, "sale_on_sale")));
        }
        d.add("member_offers", el(l));
        return ok(d);
    }
}
