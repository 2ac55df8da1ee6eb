/*
 * Stand-in for the Logta app's HTTPS backend (which can't be had here), written from the app's
 * callers: the in-memory store. Catalogue data (cities, categories, merchants, offers, brands,
 * packages, promo codes, organizations...) comes from stubs/backend/seed.json; users, tokens,
 * redemptions, gifts, notifications, payments and so on are made by requests and kept here.
 */
package backend;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;

import static backend.BackendServer.*;

public final class State {
    static final long DAY = 86400;
    final JsonObject seed, settings;
    final Map<String, JsonObject> cities = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), attributes = new LinkedHashMap<>(),
            merchants = new LinkedHashMap<>(), branches = new LinkedHashMap<>(), offers = new LinkedHashMap<>(), offerTypes = new LinkedHashMap<>(),
            brandCats = new LinkedHashMap<>(), brands = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), packages = new LinkedHashMap<>(),
            promos = new LinkedHashMap<>(), orgs = new LinkedHashMap<>(), countries = new LinkedHashMap<>(), campaigns = new LinkedHashMap<>(),
            reviews = new LinkedHashMap<>();
    final long started = now();
    long tokenLifetime;
    final Map<String, User> users = new LinkedHashMap<>();       // by phone (digits only)
    final Map<String, Token> tokens = new HashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<String, JsonObject> checkouts = new HashMap<>();   // checkout id -> {user, amount, method, paid, txn}
    final Map<String, Activation> activations = new HashMap<>(); // by lower-case member code
    final List<JsonObject> inbox = new ArrayList<>();            // complaints, suggestions, feedback, registrations, push reports
    final Map<String, double[]> ratings = new HashMap<>();       // merchant id -> {sum, count}
    final Set<String> brokenReviews = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    public static final class User {
        public final String id, phone;
        public String first = "", last = "", email = "", gender = "", via = "", nationality = "", country = "", deviceToken = "",
                phoneType = "", smsCode = "", session = "", promoCode, appliedPromo = "", orgId = "", sponsor = "", freeMember = "";
        public String pkg = "";                 // own membership package id ("" = none, or an organization membership)
        public long dob, expiry, created = now(), orgDiscountExpiry;
        public boolean push = true, everMember, autoRenew;
        public int points, orgDiscount;
        public double savings, lat, lng;
        public final Set<String> favs = new LinkedHashSet<>(), brandFavs = new LinkedHashSet<>(), brandUsed = new HashSet<>(),
                feedPrefs = new LinkedHashSet<>(), usedPromos = new HashSet<>();
        public final List<JsonObject> redemptions = new ArrayList<>(), notes = new ArrayList<>(), purchases = new ArrayList<>(),
                tickets = new ArrayList<>(), family = new ArrayList<>();
        public JsonObject cash;                 // pending cash payment request, or null

        User(String id, String phone) { this.id = id; this.phone = phone; }

        public String name() { return (first + " " + last).trim(); }
    }

    static final class Token {
        final User user; final String session; long issued;
        Token(User user, String session, long issued) { this.user = user; this.session = session; this.issued = issued; }
    }

    static final class Gift {
        String id, sender, receiver, offer, merchant, tid = "";
        int accepted;                           // 0 pending, 1 accepted, -1 rejected
        long created = now(), redeemed;
    }

    static final class Activation {
        String org, memberCode, code, phone;
    }

    State(JsonObject seed) {
        this.seed = seed;
        settings = seed.getAsJsonObject("settings");
        tokenLifetime = settings.get("token_lifetime_hours").getAsLong() * 3600;
        index("cities", cities); index("offer_types", offerTypes); index("brand_categories", brandCats); index("packages", packages);
        index("organizations", orgs); index("countries", countries); index("campaigns", campaigns); index("reviews", reviews);
        for (JsonElement e : seed.getAsJsonArray("promo_codes")) promos.put(e.getAsJsonObject().get("code").getAsString().toUpperCase(Locale.ROOT), e.getAsJsonObject());
        for (JsonObject c : index("categories", categories).values())
            for (JsonElement g : c.getAsJsonArray("groups"))
                for (JsonElement a : g.getAsJsonObject().getAsJsonArray("attributes")) {
                    JsonObject at = a.getAsJsonObject();
                    at.addProperty("category", c.get("id").getAsString());
                    at.add("group", g.getAsJsonObject().get("title"));
                    attributes.put(at.get("id").getAsString(), at);
                }
        for (JsonObject m : index("merchants", merchants).values()) {
            for (JsonElement b : arr(m, "branches")) { b.getAsJsonObject().add("merchant", m.get("id")); branches.put(str(b, "id"), b.getAsJsonObject()); }
            for (JsonElement f : arr(m, "offers")) { f.getAsJsonObject().add("merchant", m.get("id")); offers.put(str(f, "id"), f.getAsJsonObject()); }
        }
        for (JsonObject b : index("brands", brands).values())
            for (JsonElement c : arr(b, "coupons")) { c.getAsJsonObject().add("brand", b.get("id")); coupons.put(str(c, "id"), c.getAsJsonObject()); }
    }

    private Map<String, JsonObject> index(String key, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(str(e, "id"), e.getAsJsonObject());
        return into;
    }

    static JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("backend.seed");
        Path p = prop != null ? Paths.get(prop) : null;
        for (Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); p == null && dir != null; dir = dir.getParent())
            if (Files.exists(dir.resolve("stubs/backend/seed.json"))) p = dir.resolve("stubs/backend/seed.json");
        if (p == null) throw new FileNotFoundException("stubs/backend/seed.json (or -Dbackend.seed)");
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) { return GSON.fromJson(r, JsonObject.class); }
    }

    // ------------------------------------------------------------------ small helpers

    static long now() { return System.currentTimeMillis() / 1000; }

    static String str(JsonElement o, String k) { JsonElement v = o.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? "" : v.getAsString(); }

    static int num(JsonElement o, String k) { JsonElement v = o.getAsJsonObject().get(k); return v == null ? 0 : v.getAsInt(); }

    static double dbl(JsonElement o, String k) { JsonElement v = o.getAsJsonObject().get(k); return v == null ? 0 : v.getAsDouble(); }

    static JsonArray arr(JsonElement o, String k) { JsonElement v = o.getAsJsonObject().get(k); return v == null ? new JsonArray() : v.getAsJsonArray(); }

    static List<String> strings(JsonElement o, String k) { List<String> l = new ArrayList<>(); for (JsonElement e : arr(o, k)) l.add(e.getAsString()); return l; }

    String next() { return String.valueOf(++seq); }

    String digits(int n) { StringBuilder b = new StringBuilder(); b.append(1 + random.nextInt(9)); while (b.length() < n) b.append(random.nextInt(10)); return b.toString(); }

    String secret() { return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()); }

    /** Phone numbers as the app sends them: country code digits + number, no "+". */
    static String phone(String raw) { String d = raw == null ? "" : raw.replaceAll("[^0-9]", ""); return d.startsWith("00") ? d.substring(2) : d; }

    User user(String phone, boolean create) {
        String p = phone(phone);
        User u = users.get(p);
        if (u == null && create && !p.isEmpty()) {
            u = new User(next(), p);
            u.promoCode = "@" + Long.toString(Long.parseLong(u.id) * 7919 + 1_000_000, 36).toUpperCase(Locale.ROOT);
            users.put(p, u);
        }
        return u;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(lat2 - lat1), g = Math.toRadians(lng2 - lng1);
        double a = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(g / 2) * Math.sin(g / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonObject nearestCity(double lat, double lng) {
        JsonObject best = cities.values().iterator().next();
        for (JsonObject c : cities.values()) if (km(lat, lng, dbl(c, "lat"), dbl(c, "long")) < km(lat, lng, dbl(best, "lat"), dbl(best, "long"))) best = c;
        return best;
    }

    // ------------------------------------------------------------------ sessions

    String issueToken(User u) {
        String t = secret();
        tokens.put(t, new Token(u, u.session, now()));
        return t;
    }

    /** The user behind a token: unknown → USER_NOT_FOUND, older session → REGISTER_OTHER_DEVICE, too old → EXPIRE_TOKEN. */
    User auth(String token, boolean en) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) throw new Fail(USER_NOT_FOUND, en ? "Please sign in again." : "يرجى تسجيل الدخول مرة أخرى.");
        if (!t.session.equals(t.user.session))
            throw new Fail(REGISTER_OTHER_DEVICE, en ? "Your account was signed in on another device." : "تم تسجيل الدخول بحسابك من جهاز آخر.");
        if (now() - t.issued > tokenLifetime) throw new Fail(EXPIRE_TOKEN, en ? "Session expired." : "انتهت الجلسة.");
        return t.user;
    }

    void signOut(User u) {
        tokens.values().removeIf(t -> t.user == u);
        u.session = "";
    }

    // ------------------------------------------------------------------ memberships

    /** The family owner or the buyer of a two-person package whose membership this user shares. */
    User sponsor(User u) { return u.sponsor.isEmpty() ? null : users.get(u.sponsor); }

    long expiry(User u) { User s = sponsor(u); return Math.max(u.expiry, s == null ? 0 : s.expiry); }

    boolean active(User u) { return expiry(u) > now(); }

    int paid(User u) { return u.everMember || sponsor(u) != null ? 1 : 0; }

    int expired(User u) { return paid(u) == 1 && !active(u) ? 1 : 0; }

    /** The package the membership comes from (own or the sponsor's), or null. */
    JsonObject pkg(User u) {
        User s = sponsor(u);
        if (s != null && s.expiry >= u.expiry) return packages.get(s.pkg);
        return packages.get(u.pkg);
    }

    void grant(User u, String pkgId, long seconds) {
        u.expiry = Math.max(now(), u.expiry) + seconds;
        if (pkgId != null) u.pkg = pkgId;
        u.everMember = true;
    }

    void note(User u, String type, String en, String ar, JsonObject extra, String image) {
        JsonObject n = o("id", next(), "type", type, "en", en, "ar", ar, "created_at", now(), "image", image == null ? "" : image, "read", 0);
        if (extra != null) n.add("extra", extra);
        u.notes.add(0, n);
    }

    // ------------------------------------------------------------------ test hook (BackendServer.op)

    String op(String name, String[] a) {
        User u = a.length > 0 ? user(a[0], name.equals("setMembership")) : null;
        switch (name) {
            case "smsCode": return u == null ? "" : u.smsCode;
            case "activationCode": { Activation x = activations.get(a[0].trim().toLowerCase(Locale.ROOT)); return x == null ? "" : x.code; }
            case "setMembership": {
                long days = Long.parseLong(a[2]);
                u.pkg = a[1]; u.everMember = !a[1].isEmpty() || days != 0; u.expiry = now() + days * DAY; u.autoRenew = days > 0;
                return "ok";
            }
            case "ageTokens": for (Token t : tokens.values()) if (t.user == u) t.issued -= Long.parseLong(a[1]); return "ok";
            case "ageRedemptions": for (JsonObject x : u.redemptions) x.addProperty("time", x.get("time").getAsLong() - Long.parseLong(a[1])); return "ok";
            case "setTokenLifetime": tokenLifetime = Long.parseLong(a[0]); return "ok";
            case "setting": settings.add(a[0], GSON.fromJson(a[1], JsonElement.class)); return "ok";   // e.g. ("version", "6")
            case "campaign": {                                   // (id, "on" | "off"): an active campaign hides home's call-to-action blocks
                JsonObject c = campaigns.get(a[0]);
                boolean on = a[1].equals("on");
                c.addProperty("start_days", on ? -10 : -100);
                c.addProperty("end_days", on ? (now() - started) / DAY + 60 : -90);
                return "ok";
            }
            case "completeCash": {
                if (u == null || u.cash == null) return "none";
                JsonObject c = u.cash;
                u.cash = null;
                PurchaseApi.activate(this, u, str(c, "membership"), str(c, "amount"), "cash", "");
                return "ok";
            }
            case "inbox": { JsonArray l = new JsonArray(); for (JsonObject j : inbox) if (str(j, "phone").equals(phone(a[0]))) l.add(j); return l.toString(); }   // what this user sent (reports, push statuses...)
            case "brokenReviews": return String.join(",", new TreeSet<>(brokenReviews));   // reviews reported by update_review_status
            case "user": {
                if (u == null) return "";
                return GSON.toJson(o("id", u.id, "phone", u.phone, "first_name", u.first, "last_name", u.last, "email", u.email, "package", u.pkg,
                        "expiry", expiry(u), "paid_member", paid(u), "expired", expired(u), "points", u.points, "promo", u.promoCode,
                        "favorites", new ArrayList<>(u.favs), "redemptions", u.redemptions.size(), "notifications", u.notes.size(), "session", u.session,
                        "lat", u.lat, "lng", u.lng));
            }
            default: throw new IllegalArgumentException("unknown op " + name);
        }
    }
}
