/*
 * Stand-in for the Logta app's HTTPS backend (which can't be had here), written from the app's
 * callers: membership packages, promo codes (get_discount.json, also used by ApplyPromoAPICall),
 * invite codes, card payment (checkout / paymentstatus / set_memberships, standing in for the
 * payment gateway as well), cash payment requests, the free member slot and cancelling.
 */
package backend;

import backend.BackendServer.Api;
import backend.BackendServer.Req;
import backend.State.User;
import com.google.gson.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;

import static backend.BackendServer.*;
import static backend.State.*;

final class PurchaseApi {
    private PurchaseApi() {}

    static void register(Map<String, Api> m) {
        m.put("get_memberships", PurchaseApi::memberships);
        m.put("get_discount", PurchaseApi::discount);
        m.put("get_promo_text", r -> {
            User u = r.user();
            return ok(o("code", u.promoCode, "picture", r.img("promo"), "message", String.format(r.t(r.st.settings.get("invite_message")), u.promoCode),
                    "promo_desc", r.t(r.st.settings.get("invite_desc"))));
        });
        m.put("change_promo", r -> {
            User u = r.user();
            String code = r.s("promo");
            if (!code.matches("@[A-Za-z0-9]{4,10}")) throw fail(r.tr("The code must be @ followed by 4 to 10 letters or digits.", "يجب أن يبدأ الرمز بـ @ ويليه 4 إلى 10 حروف أو أرقام."));
            if (r.st.promos.containsKey(code.substring(1).toUpperCase(Locale.ROOT)) || r.st.users.values().stream().anyMatch(x -> x != u && x.promoCode.equalsIgnoreCase(code)))
                throw fail(r.tr("This code is taken. Try another one.", "هذا الرمز مستخدم. جرب رمزاً آخر."));
            u.promoCode = code;
            return ok(o("promo", code));
        });
        m.put("checkout", r -> {
            User u = r.user();
            if (r.d("amount", 0) <= 0) throw fail(r.tr("Invalid amount.", "المبلغ غير صحيح."));
            if (!r.s("method").equals("visamaster") && !r.s("method").equals("mada")) throw fail(r.tr("Choose a payment method.", "اختر طريقة الدفع."));
            String id = r.st.secret().toUpperCase(Locale.ROOT);
            r.st.checkouts.put(id, o("id", id, "user", u.phone, "amount", r.s("amount"), "currency", r.s("currency"), "method", r.s("method"), "txn", "", "used", 0));
            return ok(o("id", id, "result", o("code", "000.200.100", "description", "successfully created checkout")));
        });
        m.put("paymentstatus", r -> {
            User u = r.user();
            String ref = r.s("id");
            JsonObject c = r.st.checkouts.values().stream().filter(x -> !ref.isEmpty() && ref.contains(str(x, "id")) && str(x, "user").equals(u.phone)).findFirst().orElse(null);
            if (c == null) return ok(o("id", "", "result", o("code", "200.300.404", "description", "invalid or missing parameter")));
            // The gateway answers unpaid, as the checkout stand-in does, unless a test set that one to paid.
            if (!com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity.paid)
                return ok(o("id", "", "result", o("code", "100.396.101", "description", "Cancelled by user")));
            if (str(c, "txn").isEmpty()) c.addProperty("txn", "TX" + r.st.digits(10));
            return ok(o("id", str(c, "txn"), "result", o("code", "000.000.000", "description", "Transaction succeeded")));
        });
        m.put("set_memberships", r -> {
            User u = r.user();
            String txn = r.s("transactionid");
            JsonObject c = r.st.checkouts.values().stream().filter(x -> !txn.isEmpty() && str(x, "txn").equals(txn) && str(x, "user").equals(u.phone)).findFirst()
                    .orElseThrow(() -> fail(r.tr("Payment not found.", "لم يتم العثور على الدفع.")));
            if (num(c, "used") == 1) throw fail(r.tr("This payment was already used.", "تم استخدام هذه الدفعة من قبل."));
            package_(r, r.s("membership"));
            c.addProperty("used", 1);
            activate(r.st, u, r.s("membership"), r.s("amount"), str(c, "method"), r.s("promo"));
            JsonObject d = o("end_date", AccountApi.date(r.st.expiry(u)), "token", r.s("token"));
            AccountApi.membership(r, u, d);
            return ok(d);
        });
        m.put("pay_cash_request", PurchaseApi::cash);
        m.put("add_free_member", PurchaseApi::addFreeMember);
        m.put("cancel_membership", r -> {
            User u = r.user();
            if (u.expiry <= now()) throw fail(r.tr("You have no active subscription.", "ليس لديك اشتراك فعال."));
            u.autoRenew = false;
            u.expiry = now();                            // the membership ends now: profile and home show it expired
            return ok();
        });
    }

    static JsonObject package_(Req r, String id) {
        JsonObject p = r.st.packages.get(id);
        if (p == null) throw fail(r.tr("Choose a membership package.", "اختر باقة الاشتراك."));
        return p;
    }

    static String price(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

    static boolean freeMemberAllowed(State st, User u) {
        JsonObject p = st.packages.get(u.pkg);
        return p != null && u.expiry > now() && num(p, "free_member") == 1 && u.freeMember.isEmpty();
    }

    private static JsonObject memberships(Req r) {
        State st = r.st;
        User u = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.packages.values()) {
            String id = str(p, "id");
            Double pct = null;
            if (!u.appliedPromo.isEmpty()) try { pct = percent(r, u, u.appliedPromo, p); } catch (Fail ignored) { }
            l.add(o("id", id, "title", r.t(p.get("title")), "price", str(p, "price"), "currency", r.t(st.settings.get("currency")),
                    "purchased", u.pkg.equals(id) && u.expiry > now() ? 1 : 0, "duration", num(p, "months"), "is_free_month", 0,
                    "is_discount", pct != null ? 1 : 0, "is_membership", num(p, "free_member"),
                    "discount_price", pct != null ? price(dbl(p, "price") * (100 - pct) / 100) : "", "promo", pct != null ? u.appliedPromo : "",
                    "banner_image", r.img("package_" + id), "allow_family_membership", num(p, "family"), "is_trail", num(p, "trial"),
                    "accept_cash", num(p, "accept_cash"), "family_members_count", num(p, "family_members")));
        }
        JsonObject reply = ok(l);
        reply.addProperty("free_member_allow", freeMemberAllowed(st, u) ? 1 : 0);
        reply.addProperty("user_promo_active", 1);
        reply.addProperty("pending_payment", u.cash != null ? 1 : 0);
        if (u.cash != null) {
            reply.addProperty("pending_id", str(u.cash, "id"));
            reply.addProperty("pending_price", str(u.cash, "amount"));
            reply.addProperty("currency", r.t(st.settings.get("currency")));
        }
        reply.add("profile", AccountApi.family(st, u, new JsonObject()));
        return reply;
    }

    /** The user whose invite code this is (with or without the leading @), or null. */
    static User inviter(State st, String code) {
        String c = code.startsWith("@") ? code : "@" + code;
        return st.users.values().stream().filter(x -> x.promoCode.equalsIgnoreCase(c)).findFirst().orElse(null);
    }

    /** The percentage a discount code gives on a package (null package = any), or a Fail. Free-month codes give null. */
    static Double percent(Req r, User u, String code, JsonObject pkg) {
        JsonObject p = r.st.promos.get(code.toUpperCase(Locale.ROOT));
        if (p != null) {
            if (u.usedPromos.contains(code.toUpperCase(Locale.ROOT))) throw fail(r.tr("You have already used this promo code.", "لقد استخدمت هذا الرمز من قبل."));
            if (!str(p, "type").equals("percent")) return null;
            if (pkg != null && p.has("packages") && !strings(p, "packages").contains(str(pkg, "id")))
                throw fail(r.tr("This promo code is not valid for this package.", "هذا الرمز غير صالح لهذه الباقة."));
            return dbl(p, "percent");
        }
        User inv = inviter(r.st, code);
        if (inv == u) throw fail(r.tr("You can't use your own invite code.", "لا يمكنك استخدام رمز الدعوة الخاص بك."));
        if (inv == null) throw fail(r.tr("This promo code is not valid.", "رمز الخصم غير صحيح."));
        return dbl(r.st.settings, "invite_discount");
    }

    /** get_discount.json: applies a promo code (free month at once; a discount to the chosen package or, without one, to the next purchase). */
    private static JsonObject discount(Req r) {
        State st = r.st;
        User u = r.user();
        String code = r.need("promo", r.tr("Enter a promo code.", "أدخل رمز الخصم."));
        JsonObject pkg = st.packages.get(r.s("membership"));
        Double pct = percent(r, u, code, pkg);
        JsonObject d = o("token", r.s("token"), "promo", code, "is_membership", pkg == null ? 0 : num(pkg, "free_member"));
        if (pct == null) {                                                // free month
            JsonObject p = st.promos.get(code.toUpperCase(Locale.ROOT));
            u.usedPromos.add(code.toUpperCase(Locale.ROOT));
            st.grant(u, null, num(p, "months") * 30L * DAY);
            d.addProperty("discount_price", "0");
            d.addProperty("discount", "100");
            d.addProperty("message", r.t(p.get("message")));
            d.addProperty("is_free_month", 1);
            d.addProperty("is_discount", 0);
        } else {
            u.appliedPromo = code;
            d.addProperty("discount_price", pkg == null ? "" : price(dbl(pkg, "price") * (100 - pct) / 100));
            d.addProperty("discount", price(pct));
            d.addProperty("message", pkg == null ? r.tr("Your " + price(pct) + "% discount will apply when you buy a membership.", "سيطبق خصمك " + price(pct) + "% عند شراء الاشتراك.") : "");
            d.addProperty("is_free_month", 0);
            d.addProperty("is_discount", 1);
        }
        AccountApi.membership(r, u, d);
        return ok(d);
    }

    /** A paid (card or cash) package: extends the membership, records the purchase and any promo or invite code used. */
    static void activate(State st, User u, String pkgId, String amount, String method, String promo) {
        JsonObject p = st.packages.get(pkgId);
        st.grant(u, pkgId, num(p, "months") * 30L * DAY);
        u.autoRenew = true;
        u.purchases.add(o("package", pkgId, "amount", amount, "method", method, "promo", promo, "date", now()));
        if (!promo.isEmpty()) {
            u.usedPromos.add(promo.toUpperCase(Locale.ROOT));
            if (promo.equalsIgnoreCase(u.appliedPromo)) u.appliedPromo = "";
            User inv = inviter(st, promo);
            if (inv != null && inv != u && !st.promos.containsKey(promo.toUpperCase(Locale.ROOT))) {
                st.grant(inv, null, 30 * DAY);
                st.note(inv, "gift_promo_month_membership", "A friend joined with your code: you got a free month.", "انضم صديق برمزك: حصلت على شهر مجاني.", null, null);
            }
        }
        String end = AccountApi.date(u.expiry);
        st.note(u, "membership", "Your membership (" + str(p.get("title"), "en") + ") is active until " + end + ".",
                "اشتراكك (" + str(p.get("title"), "ar") + ") فعال حتى " + end + ".",
                o("title_en", str(p.get("title"), "en"), "title_ar", str(p.get("title"), "ar"), "title", str(p.get("title"), "en"), "price", amount,
                        "currency_en", str(st.settings.get("currency"), "en"), "currency_ar", str(st.settings.get("currency"), "ar"), "currency", "SAR",
                        "banner_image", "https://api.example/img/package_" + pkgId + ".png", "free_member_allow", freeMemberAllowed(st, u) ? 1 : 0), null);
    }

    private static JsonObject cash(Req r) {
        User u = r.user();
        r.need("name", r.tr("Enter your name.", "أدخل اسمك."));
        r.need("phone", r.tr("Enter your phone number.", "أدخل رقم جوالك."));
        if (r.d("amount", 0) <= 0) throw fail(r.tr("Invalid amount.", "المبلغ غير صحيح."));
        String ref = r.s("membership");
        if (u.cash == null || !str(u.cash, "id").equals(ref)) {
            JsonObject p = package_(r, ref);
            if (num(p, "accept_cash") != 1) throw fail(r.tr("This package can't be paid in cash.", "لا يمكن دفع هذه الباقة نقداً."));
            u.cash = o("id", "P" + r.st.next(), "membership", ref, "created_at", now());
        }
        for (String k : new String[]{"amount", "phone", "name", "address", "lat", "long"}) u.cash.addProperty(k, r.s(k));
        return ok(o("pending_id", str(u.cash, "id")));
    }

    private static JsonObject addFreeMember(Req r) {
        State st = r.st;
        User u = r.user();
        String phone = State.phone(r.s("phone"));
        if (!freeMemberAllowed(st, u)) throw fail(r.tr("Your membership has no free member slot left.", "لا يوجد مكان لعضو مجاني في اشتراكك."));
        if (phone.length() < 8) throw fail(r.tr("Enter a valid phone number.", "أدخل رقم جوال صحيح."));
        if (phone.equals(u.phone)) throw fail(r.tr("You can't add yourself.", "لا يمكنك إضافة نفسك."));
        User m = st.user(phone, true);
        if (!m.sponsor.isEmpty() || st.active(m)) throw fail(r.tr("This number already has a membership.", "هذا الرقم لديه اشتراك بالفعل."));
        m.sponsor = u.phone;
        u.freeMember = phone;
        String who = u.name().isEmpty() ? u.phone : u.name();
        st.note(m, "add_free_member", who + " gave you a free Logta membership.", "أهداك " + who + " اشتراكاً مجانياً في لقطة.", null, null);
        return ok(new JsonObject());
    }
}
