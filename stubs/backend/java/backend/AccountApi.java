/*
 * Stand-in for the Logta app's HTTPS backend (which can't be had here), written from the app's
 * callers: sign-in and session, organizations, profile, family, notifications, histories and the
 * small "report something" endpoints.
 */
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.Req;
import backend.State.Activation;
import backend.State.User;
import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;

import static backend.BackendServer.*;
import static backend.State.*;

final class AccountApi {
    private AccountApi() {}

    static void register(Map<String, Api> m) {
        m.put("signup", r -> sendCode(r, true));
        m.put("resend", r -> sendCode(r, false));
        m.put("verifycode", AccountApi::verify);
        m.put("refresh_token", AccountApi::refresh);
        m.put("signout", r -> {
            User u = r.st.user(r.s("phone"), false);
            if (u == null || u.session.isEmpty()) throw new Fail(USER_NOT_FOUND, r.tr("Please sign in again.", "يرجى تسجيل الدخول مرة أخرى."));
            r.st.signOut(u);
            return ok();
        });
        m.put("profile", AccountApi::profile);
        m.put("verify_member", AccountApi::verifyMember);
        m.put("apply_membership", AccountApi::applyMembership);
        m.put("regisgter_organization", r -> {
            User u = r.user();
            r.need("org_name", r.tr("Enter the organization's name.", "أدخل اسم الجهة."));
            r.need("city", r.tr("Enter the city.", "أدخل المدينة."));
            return report(r, u, "organization", "org_name", "org_type", "city", "employees", "member_code", "notes", "phone");
        });
        m.put("get_profile", AccountApi::getProfile);
        m.put("get_personal_info", AccountApi::personalInfo);
        m.put("save_personal_info", AccountApi::savePersonalInfo);
        m.put("set_push", r -> { r.user().push = r.flag("push"); return ok(); });
        m.put("get_countries", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.st.countries.values()) l.add(o("id", str(c, "id"), "name", r.t(c.get("name")), "nationality", r.t(c.get("nationality"))));
            return ok(l);
        });
        m.put("list_family_members", AccountApi::listFamily);
        m.put("add_family_member", AccountApi::addFamily);
        m.put("remove_family_member", AccountApi::removeFamily);
        m.put("get_notifications", AccountApi::notifications);
        m.put("remove_notification", r -> {
            User u = r.optUser();
            if (u != null && !u.notes.removeIf(n -> str(n, "id").equals(r.s("id"))))
                throw fail(r.tr("Notification not found.", "الإشعار غير موجود."));
            return ok();
        });
        m.put("get_history", AccountApi::history);
        m.put("get_feed_preferences", r -> {
            User u = r.optUser();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.st.categories.values())
                l.add(o("id", str(c, "id"), "name", r.t(c.get("name")), "icon", r.img("category_" + str(c, "id")), "selected", u != null && u.feedPrefs.contains(str(c, "id")) ? 1 : 0));
            return ok(o("category", l));
        });
        m.put("feed_preferences", r -> {
            User u = r.user();
            u.feedPrefs.clear();
            for (String id : r.list("preferences[]")) if (r.st.categories.containsKey(id)) u.feedPrefs.add(id);
            return ok(new JsonObject());
        });
        m.put("usagerules", r -> ok(r.t(r.st.settings.get("usage_rules"))));
        m.put("set_user_location", r -> {
            User u = r.user();
            u.lat = r.d("lat", u.lat);
            u.lng = r.d("long", u.lng);
            if (r.has("country")) u.country = countryId(r.st, r.s("country"), u.country);
            return ok();
        });
        m.put("update_device_token", r -> {
            User u = r.optUser();
            if (u != null) u.deviceToken = r.need("device_token", "device_token?");
            return report(r, u, "device_token", "device_token", "os");
        });
        m.put("update_push_status", r -> {
            String st = r.s("status");
            if (!st.equals("receive") && !st.equals("open")) throw fail("status must be receive or open");
            return report(r, r.optUser(), "push_status", "id", "status", "type");
        });
        m.put("feedback", r -> {
            r.need("complaint", r.tr("Write your feedback.", "اكتب ملاحظاتك."));
            return report(r, r.optUser(), "feedback", "complaint");
        });
        m.put("complaint", r -> {
            User u = r.user();
            r.need("complaint", r.tr("Describe the problem.", "صف المشكلة."));
            r.st.note(u, "Ticket", "We opened a support ticket for your report.", "فتحنا تذكرة دعم لبلاغك.", null, null);
            u.notes.get(0).addProperty("ticketurl", r.base + "pages/ticket/" + str(u.notes.get(0), "id"));   // a page that follows the ticket
            return report(r, u, "complaint", "merchantid", "branchid", "complaint", "title", "reason");
        });
        m.put("brand_complaint", r -> {
            User u = r.user();
            r.need("complaint", r.tr("Describe the problem.", "صف المشكلة."));
            return report(r, u, "brand_complaint", "brandid", "complaint", "title", "reason");
        });
        m.put("suggest_merchant", r -> {
            r.need("name", r.tr("Enter the store's name.", "أدخل اسم المتجر."));
            return report(r, null, "suggest_merchant", "name", "notes");
        });
    }

    /** Keeps a message the app sent (complaint, suggestion, feedback, push report...) in the inbox. */
    static JsonObject report(Req r, User u, String kind, String... fields) {
        JsonObject j = o("kind", kind, "phone", u == null ? "" : u.phone, "created_at", now());
        for (String f : fields) j.addProperty(f, r.s(f));
        r.st.inbox.add(j);
        return ok();
    }

    static String countryId(State st, String nameOrId, String def) {
        for (JsonObject c : st.countries.values())
            if (str(c, "id").equals(nameOrId) || nameOrId.equalsIgnoreCase(str(c.get("name"), "en")) || nameOrId.equals(str(c.get("name"), "ar"))) return str(c, "id");
        return def;
    }

    static String date(long epoch) { SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy"); f.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh")); return f.format(new Date(epoch * 1000)); }

    // ------------------------------------------------------------------ sign-in

    private static JsonObject sendCode(Req r, boolean signup) {
        String phone = State.phone(r.s("phone"));
        if (phone.length() < 8 || phone.length() > 15) throw fail(r.tr("Enter a valid phone number.", "أدخل رقم جوال صحيح."));
        User u = r.st.user(phone, signup);
        if (u == null) throw fail(r.tr("Please sign up first.", "يرجى التسجيل أولاً."));
        u.smsCode = r.st.digits(4);
        if (r.has("phone_type")) u.phoneType = r.s("phone_type");
        if (r.has("device_token")) u.deviceToken = r.s("device_token");
        return ok(o("code", Integer.parseInt(u.smsCode)));
    }

    private static JsonObject verify(Req r) {
        User u = r.st.user(r.s("phone"), false);
        if (u == null || u.smsCode.isEmpty()) throw fail(r.tr("Please request a code first.", "يرجى طلب الرمز أولاً."));
        if (!u.smsCode.equals(r.s("code"))) throw fail(r.tr("The code is not correct.", "الرمز غير صحيح."));
        u.smsCode = "";
        u.session = r.st.secret();                       // older sessions now get REGISTER_OTHER_DEVICE
        if (r.has("lat") && r.has("long")) { u.lat = r.d("lat", 0); u.lng = r.d("long", 0); }
        if (r.has("country")) u.country = countryId(r.st, r.s("country"), u.country);
        JsonObject org = r.st.orgs.get(u.orgId);
        JsonObject d = o("token", r.st.issueToken(u), "sessionid", u.session, "first_name", u.first, "last_name", u.last, "email", u.email);
        membership(r, u, d);
        d.add("company_logo", el(org == null ? "" : r.img("org_" + u.orgId)));
        d.addProperty("is_company_user", org == null ? 0 : 1);
        d.addProperty("membership_expiry", r.st.expiry(u));
        d.addProperty("welcome_message_en", org == null ? "" : str(org.get("welcome"), "en"));
        d.addProperty("welcome_message_ar", org == null ? "" : str(org.get("welcome"), "ar"));
        d.addProperty("show_company_banner", org != null && org.get("show_banner").getAsBoolean());
        return ok(d);
    }

    /** membershipid + membership (name) of a user. */
    static void membership(Req r, User u, JsonObject into) {
        JsonObject p = r.st.pkg(u), org = r.st.orgs.get(u.orgId);
        into.addProperty("membershipid", p != null ? str(p, "id") : "0");
        into.addProperty("membership", p != null ? r.t(p.get("title")) : r.st.paid(u) == 0 ? "" : org != null ? r.t(org.get("title")) : r.tr("Logta membership", "عضوية لقطة"));
    }

    private static JsonObject refresh(Req r) {
        User u = r.st.user(r.s("phone"), false);
        if (u == null || u.session.isEmpty()) throw new Fail(USER_NOT_FOUND, r.tr("Please sign in again.", "يرجى تسجيل الدخول مرة أخرى."));
        if (!u.session.equals(r.s("sessionid")))
            throw new Fail(REGISTER_OTHER_DEVICE, r.tr("Your account was signed in on another device.", "تم تسجيل الدخول بحسابك من جهاز آخر."));
        return ok(o("token", r.st.issueToken(u)));
    }

    private static JsonObject profile(Req r) {
        User u = r.user();
        String g = r.s("gender");
        if (r.s("fname").isEmpty() || r.s("lname").isEmpty()) throw fail(r.tr("Enter your first and last name.", "أدخل الاسم الأول واسم العائلة."));
        if (!g.equalsIgnoreCase("Male") && !g.equalsIgnoreCase("Female")) throw fail(r.tr("Choose your gender.", "اختر الجنس."));
        if (r.s("send_me_update_via").equals("email") && !r.s("email").contains("@")) throw fail(r.tr("Enter a valid email.", "أدخل بريداً إلكترونياً صحيحاً."));
        u.first = r.s("fname"); u.last = r.s("lname"); u.gender = g.equalsIgnoreCase("Male") ? "Male" : "Female";
        if (r.has("email")) u.email = r.s("email");
        u.via = r.s("send_me_update_via");
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ organizations

    private static JsonObject verifyMember(Req r) {
        User u = r.user();
        String code = r.need("member_code", r.tr("Enter your email or code.", "أدخل بريدك أو الرمز.")), key = code.toLowerCase(Locale.ROOT);
        boolean student = r.s("type").equalsIgnoreCase("Education");
        String orgType = student ? "Education" : "company";
        Activation pending = r.st.activations.get(key);
        JsonObject org = pending != null && pending.phone.equals(u.phone) ? r.st.orgs.get(pending.org) : null;
        if (org != null && !str(org, "org_type").equalsIgnoreCase(orgType)) org = null;
        for (JsonObject x : r.st.orgs.values()) {
            if (org != null) break;
            boolean typeOk = str(x, "org_type").equalsIgnoreCase(orgType);
            if (typeOk && key.contains("@") && key.endsWith("@" + str(x, "domain"))) org = x;
            if (typeOk && !key.contains("@") && code.equalsIgnoreCase(str(x, "code"))) org = x;
        }
        if (org == null && key.contains("@"))
            throw new Fail(student ? 42 : 40, student ? r.tr("Your university or school has not joined Logta yet. Ask us to add it?", "جامعتك أو مدرستك غير مسجلة في لقطة بعد. هل تريد أن نضيفها؟")
                    : r.tr("Your company has not joined Logta yet.", "شركتك غير مسجلة في لقطة بعد."));
        if (org == null) throw fail(r.tr("This code is not valid.", "هذا الرمز غير صحيح."));
        boolean byEmail = org.get("is_email").getAsBoolean();
        JsonObject d = orgJson(r, org, code);
        if (byEmail) {                                    // an activation code goes to the work/student email
            Activation a = new Activation();
            a.org = str(org, "id"); a.memberCode = code; a.phone = u.phone; a.code = r.st.digits(4);
            r.st.activations.put(key, a);
            d.addProperty("code", a.code);
        } else d.addProperty("message", applyOrg(r, u, org));
        JsonObject reply = ok(d);
        reply.addProperty("must_verify_email", byEmail ? 1 : 0);
        return reply;
    }

    static JsonObject orgJson(Req r, JsonObject org, String memberCode) {
        String id = str(org, "id");
        return o("company_id", id, "id_title_en", str(org.get("title"), "en"), "id_title_ar", str(org.get("title"), "ar"), "org_type", str(org, "org_type"),
                "member_code", memberCode, "company_logo", r.img("org_" + id), "app_color", str(org, "app_color"), "welcome_message", r.t(org.get("welcome")),
                "welcome_message_ar", str(org.get("welcome"), "ar"), "welcome_message_en", str(org.get("welcome"), "en"),
                "is_email", org.get("is_email").getAsBoolean(), "is_code", org.get("is_code").getAsBoolean(),
                "is_discount", str(org, "offer_type").equals("Discount"), "show_company_banner", org.get("show_banner").getAsBoolean(),
                "discount", num(org, "discount"), "months", num(org, "months"));
    }

    /** Makes the user a member of the organization; returns the message to show. */
    static String applyOrg(Req r, User u, JsonObject org) {
        u.orgId = str(org, "id");
        long until = now() + num(org, "months") * 30L * DAY;
        if (str(org, "offer_type").equals("Discount")) {
            u.orgDiscount = num(org, "discount");
            u.orgDiscountExpiry = until;
            return r.tr("Your " + u.orgDiscount + "% discount from " + str(org.get("title"), "en") + " is active until " + date(until) + ".",
                    "خصمك " + u.orgDiscount + "% من " + str(org.get("title"), "ar") + " فعال حتى " + date(until) + ".");
        }
        r.st.grant(u, null, until - now());
        return r.tr("Your membership from " + str(org.get("title"), "en") + " is active until " + date(r.st.expiry(u)) + ".",
                "اشتراكك من " + str(org.get("title"), "ar") + " فعال حتى " + date(r.st.expiry(u)) + ".");
    }

    private static JsonObject applyMembership(Req r) {
        User u = r.user();
        String key = r.s("member_code").toLowerCase(Locale.ROOT);
        Activation a = r.st.activations.get(key);
        if (a == null || !a.phone.equals(u.phone) || !a.org.equals(r.s("company_id")))
            throw fail(r.tr("Please request a new activation code.", "يرجى طلب رمز تفعيل جديد."));
        if (!a.code.equals(r.s("code"))) throw fail(r.tr("The activation code is not correct.", "رمز التفعيل غير صحيح."));
        r.st.activations.remove(key);
        return ok(o("message", applyOrg(r, u, r.st.orgs.get(a.org))));
    }

    // ------------------------------------------------------------------ profile

    private static JsonObject getProfile(Req r) {
        User u = r.user();
        State st = r.st;
        JsonObject org = st.orgs.get(u.orgId);
        int limit = familyLimit(st, u);
        JsonObject d = o("membershipno", "LT" + (100000 + Integer.parseInt(u.id)), "paid_member", String.valueOf(st.paid(u)), "points", String.valueOf(u.points),
                "savings", String.valueOf(Math.round(u.savings)), "currency", r.t(st.settings.get("currency")), "family_member", u.family.size(),
                "dob", u.dob, "membership_expiry", st.expiry(u), "allowed_family_members_limit", limit, "purchased", st.active(u) ? 1 : 0,
                "allow_family_membership", limit > 0 ? 1 : 0, "expired", st.expired(u), "company_logo", org == null ? "" : r.img("org_" + u.orgId),
                "is_company_user", org == null ? 0 : 1, "welcome_message_ar", org == null ? "" : str(org.get("welcome"), "ar"),
                "welcome_message_en", org == null ? "" : str(org.get("welcome"), "en"), "show_company_banner", org != null && org.get("show_banner").getAsBoolean());
        membership(r, u, d);
        family(st, u, d);
        return ok(d);
    }

    static int familyLimit(State st, User u) {
        JsonObject p = st.packages.get(u.pkg);
        return p != null && num(p, "family") == 1 && u.expiry > now() ? num(p, "family_members") : 0;
    }

    /** my_family_members, total_family_members_allowed, is_family_membership, family_owner, is_family_member. */
    static JsonObject family(State st, User u, JsonObject into) {
        User sp = st.sponsor(u);
        boolean member = sp != null && sp.family.stream().anyMatch(f -> str(f, "phone").equals(u.phone));
        into.addProperty("my_family_members", u.family.size());
        into.addProperty("total_family_members_allowed", familyLimit(st, u));
        into.addProperty("is_family_membership", familyLimit(st, u) > 0 ? 1 : 0);
        into.addProperty("family_owner", member ? sp.name() : "");
        into.addProperty("is_family_member", member ? 1 : 0);
        return into;
    }

    private static JsonObject personalInfo(Req r) {
        User u = r.user();
        JsonObject c = r.st.countries.get(u.country), n = r.st.countries.get(u.nationality);
        return ok(o("first_name", u.first, "last_name", u.last, "dob", u.dob, "country", c == null ? "0" : u.country, "country_name", c == null ? "" : r.t(c.get("name")),
                "nationality", n == null ? "0" : u.nationality, "nationality_name", n == null ? "" : r.t(n.get("nationality")), "email", u.email,
                "send_me_update_via", u.via, "pushnotification", u.push ? "1" : "0", "phoneno", u.phone,
                "gender", u.gender.equals("Female") ? "FeMale" : u.gender));   // the app matches "Male" / "FeMale"
    }

    private static JsonObject savePersonalInfo(Req r) {
        User u = r.user();
        if (r.s("first_name").isEmpty() || r.s("last_name").isEmpty()) throw fail(r.tr("Enter your first and last name.", "أدخل الاسم الأول واسم العائلة."));
        String via = r.s("send_me_update_via");
        if ((via.equals("email") || via.equals("both")) && !r.s("email").contains("@")) throw fail(r.tr("Enter a valid email.", "أدخل بريداً إلكترونياً صحيحاً."));
        u.first = r.s("first_name"); u.last = r.s("last_name"); u.email = r.s("email"); u.via = via;
        long dob = r.d("dob", 0) > 0 ? (long) r.d("dob", 0) : 0;
        if (dob > 0 || r.s("dob").equals("0")) u.dob = dob;
        if (r.st.countries.containsKey(r.s("nationality"))) u.nationality = r.s("nationality");   // the app sends -1 = unchanged
        if (r.st.countries.containsKey(r.s("country"))) u.country = r.s("country");
        if (r.has("gender")) u.gender = r.s("gender").equalsIgnoreCase("Male") ? "Male" : "Female";
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ family

    private static JsonObject listFamily(Req r) {
        User u = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : u.family) {
            User m = r.st.user(str(f, "phone"), false);
            l.add(o("id", str(f, "id"), "name", m != null && !m.name().isEmpty() ? m.name() : str(f, "name"), "phoneno", str(f, "phone"), "created_at", f.get("created_at")));
        }
        JsonObject reply = ok(l);
        reply.addProperty("total_count", l.size());
        return reply;
    }

    private static JsonObject addFamily(Req r) {
        User u = r.user();
        String phone = State.phone(r.s("phone"));
        int limit = familyLimit(r.st, u);
        if (limit == 0) throw fail(r.tr("Your membership does not include family members.", "اشتراكك لا يشمل أفراد العائلة."));
        if (u.family.size() >= limit) throw fail(r.tr("You have reached the family member limit.", "وصلت إلى الحد الأقصى لأفراد العائلة."));
        if (phone.length() < 8) throw fail(r.tr("Enter a valid phone number.", "أدخل رقم جوال صحيح."));
        if (phone.equals(u.phone)) throw fail(r.tr("You can't add yourself.", "لا يمكنك إضافة نفسك."));
        User m = r.st.user(phone, true);
        if (!m.sponsor.isEmpty() || r.st.active(m)) throw fail(r.tr("This number already has a membership.", "هذا الرقم لديه اشتراك بالفعل."));
        m.sponsor = u.phone;
        if (m.first.isEmpty() && r.has("name")) m.first = r.s("name");
        u.family.add(o("id", r.st.next(), "phone", phone, "name", r.s("name"), "created_at", now()));
        r.st.note(m, "add_family_member", u.name() + " added you to their Logta family membership.", "أضافك " + u.name() + " إلى اشتراك لقطة العائلي.", null, null);
        return ok(new JsonObject());
    }

    private static JsonObject removeFamily(Req r) {
        User u = r.user();
        JsonObject f = u.family.stream().filter(x -> str(x, "id").equals(r.s("id"))).findFirst()
                .orElseThrow(() -> fail(r.tr("Family member not found.", "فرد العائلة غير موجود.")));
        u.family.remove(f);
        User m = r.st.user(str(f, "phone"), false);
        if (m != null && m.sponsor.equals(u.phone)) {
            m.sponsor = "";
            r.st.note(m, "remove_family_member", u.name() + " removed you from their family membership.", "أزالك " + u.name() + " من الاشتراك العائلي.", null, null);
        }
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ notifications and histories

    private static JsonObject notifications(Req r) {
        User u = r.optUser();
        List<JsonObject> l = new ArrayList<>();
        if (u != null) for (JsonObject n : u.notes) {
            n.addProperty("read", 1);
            String type = str(n, "type");
            JsonObject j = o("id", str(n, "id"), "actionid", n.has("actionid") ? str(n, "actionid") : str(n, "id"), "action", type, "type", type,
                    "ticketurl", n.has("ticketurl") ? str(n, "ticketurl") : "", "notification", str(n, r.lang()), "image", str(n, "image"), "created_at", n.get("created_at"));
            JsonObject extra = n.has("extra") ? n.getAsJsonObject("extra").deepCopy() : null;
            if (extra != null && type.equals("received_gift")) {          // live gift state
                State.Gift g = r.st.gifts.stream().filter(x -> x.id.equals(str(extra, "giftid"))).findFirst().orElse(null);
                extra.addProperty("isaccepted", g == null ? 0 : g.accepted);
                extra.addProperty("expired", g != null && g.redeemed > 0 ? 1 : 0);
            }
            if (extra != null) for (String k : new ArrayList<>(extra.keySet()))   // texts kept as key_en / key_ar
                if (k.endsWith("_" + r.lang())) extra.add(k.substring(0, k.length() - 3), extra.get(k));
            if (extra != null) j.add("extra", extra);
            l.add(j);
        }
        return ok(l);
    }

    private static JsonObject history(Req r) {
        User u = r.user();
        State st = r.st;
        String cur = r.t(st.settings.get("currency"));
        switch (r.s("type")) {
            case "1": {
                List<JsonObject> l = new ArrayList<>();
                double total = 0;
                for (int i = u.redemptions.size() - 1; i >= 0; i--) {
                    JsonObject x = u.redemptions.get(i), m = st.merchants.get(str(x, "merchant"));
                    total += dbl(x, "saving");
                    String typeId = str(x, "offer_type");
                    l.add(o("offerid", str(x, "offer"), "store_name", r.t(m.get("name")), "user_name", u.name(), "savings", PurchaseApi.price(dbl(x, "saving")), "currency", cur,
                            "logo", r.img("logo_" + str(m, "id")), "type_icon", r.img("type_" + typeId), "type_name", r.t(st.offerTypes.get(typeId).get("name")), "date", x.get("time")));
                }
                JsonObject reply = ok(o("membership", membershipName(r, u), "total_savings", String.valueOf(Math.round(total)), "offers", l));
                reply.addProperty("total_count", l.size());
                return reply;
            }
            case "2": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : u.purchases) l.add(o("name", r.t(st.packages.get(str(x, "package")).get("title")), "amount", str(x, "amount"), "currency", cur, "date", x.get("date")));
                JsonObject reply = ok(l);
                reply.addProperty("total_count", l.size());
                return reply;
            }
            case "3": {
                JsonObject d = new JsonObject();
                JsonObject c = StoreApi.activeCampaign(st);
                if (c != null) d.add("campaign", o("campaign_title", r.t(c.get("title")), "campaign_name", r.t(c.get("button_text")), "screen_image", r.img("campaign_screen_" + str(c, "id")),
                        "banner", r.img("campaign_banner_" + str(c, "id")), "icon", r.img("campaign_icon_" + str(c, "id")),
                        "offer_start", st.started + num(c, "start_days") * DAY, "offer_end", st.started + num(c, "end_days") * DAY));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : u.tickets) {
                    JsonObject m = st.merchants.get(str(t, "merchant")), b = st.branches.get(str(t, "branch"));
                    l.add(o("ticketno", str(t, "ticketno"), "merchantid", str(m, "id"), "branchid", str(b, "id"), "storeName", r.t(m.get("name")),
                            "branch_name", r.t(b.get("name")), "district", r.t(b.get("district")), "image", r.img("logo_" + str(m, "id")), "date", t.get("date")));
                }
                d.add("history", el(l));
                return ok(d);
            }
            default: throw fail("type must be 1, 2 or 3");
        }
    }

    static String membershipName(Req r, User u) { JsonObject j = new JsonObject(); membership(r, u, j); return str(j, "membership"); }
}
