/*
 * Drives the app from its home screen through a store's Coupons tab to redeem, report and gift
 * offers, then checks the results on screen and in the backend's state. Each test starts the
 * backend first. member() and redeemed() set up users and past redemptions on the server, and
 * openStore, tapOffer and openOffer walk the UI to RedeemOfferFragment. Waits poll through
 * AppDriver.waitFor because store data, PIN checks and gifts finish only after backend replies.
 * Rows are found by their visible text, so the Arabic constants must match the backend's data
 * exactly.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.activity.UsedOfferActivity;
import com.garrilio.logta.activity.WebViewActivity;
import com.garrilio.logta.fragments.homeFragments.HomeScreenFragment;
import com.garrilio.logta.utils.CommonMethods;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J18 redeem an offer at the cashier (also with points), J19 report a problem, J20 gift offers:
 * from the home screen's store row, through the store's Coupons tab, as a member uses them.
 * Bean Bar (branch 31, PIN 3131) has the single-use "Free dessert" and the multi-use coffee offer;
 * Strike Bowling (branch 71, PIN 7171) has "Second game free", which a second time costs 80 points.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemJobsTest {
    private static final String BEAN_BAR = "بين بار", DESSERT = "حلى مجاني", COFFEE = "اشتر قهوة واحصل على الثانية مجاناً";
    private static final String BOWLING = "سترايك بولينج", SECOND_GAME = "اللعبة الثانية مجاناً";

    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    @Test
    public void memberRedeemsAnOfferWithTheCashiersPin() throws Exception {
        // A 365-day membership keeps the member active for the redemption.
        HomeScreen home = member("966581000001", 365);
        redeemWithPin(openOffer(home, BEAN_BAR, DESSERT), "3131");
        // This is a plain substring test on the backend's user JSON, so it relies on that JSON
        // having no spaces around the colon.
        assertTrue(backend.BackendServer.op("user", "966581000001").contains("\"redemptions\":1"));
    }

    @Test
    public void pointsPayForASecondUseWhenThereAreEnough() throws Exception {
        // The token is kept so redeemed() can post redemptions for this member without going
        // through the UI.
        String token = AppDriver.signIn("966581000002", "Omar", "Saleh");
        backend.BackendServer.op("setMembership", "966581000002", "2", "365");
        // Following the trailing comments, the member has 10 points now, and a second game costs
        // 80, so the points popup must refuse it.
        redeemed(token, "7001", "7", "71", "7171");                     // used once: 10 points
        HomeScreen home = AppDriver.launchToHome();
        tapOffer(openStore(home, BOWLING), SECOND_GAME);
        usePoints();
        // With 10 of the 80 points, the app answers with the not-enough-points message.
        assertEquals(home.getString(R.string.id_redeem_point_less_message), AppDriver.lastMessage());

        redeemed(token, "5001", "5", "51", "5151");                     // +30
        redeemed(token, "8001", "8", "81", "8181");                     // +20
        // Adding these gives 10 + 30 + 20 + 20 = 80 points, exactly the price of the second game.
        redeemed(token, "1002", "1", "11", "1111");                     // +20: 80 in all
        // Leaving the store screen lets openStore tap the store's home row again.
        AppDriver.fragment(home, MerchantDetailFragmentV2.class).getView().findViewById(R.id.imageBack).performClick();
        tapOffer(openStore(home, BOWLING), SECOND_GAME);
        usePoints();
        // The points now suffice, so the points tap leads to the PIN screen, where the cashier's
        // PIN completes the redemption.
        redeemWithPin(AppDriver.fragment(home, RedeemOfferFragment.class), "7171");
        // Spending all 80 points on this use leaves 80 − 80 = 0.
        assertTrue(backend.BackendServer.op("user", "966581000002").contains("\"points\":0"));
    }

    @Test
    public void offerRowsShowSingleUseAndOpeningHours() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        View offers = openStore(home, BOWLING).getView();
        // Both rows are awaited before any assertion because the offer lists may fill in after
        // openStore returns.
        AppDriver.waitFor("the offers", () -> offerRow(offers, SECOND_GAME) != null && offerRow(offers, "خصم 20% على بطاقات الألعاب") != null);
        // The single-use row shows the daily-coupon badge and hides the hours line.
        assertTrue(offerRow(offers, SECOND_GAME).findViewById(R.id.textDailyCoupon).isShown());
        assertFalse(offerRow(offers, SECOND_GAME).findViewById(R.id.offerTimeLayout).isShown());
        View arcade = offerRow(offers, "خصم 20% على بطاقات الألعاب");
        assertFalse(arcade.findViewById(R.id.dailyLayout).isShown());
        assertTrue(arcade.findViewById(R.id.textOfferTime).isShown());
        // The expected hours come from the app's own formatter, using seconds past midnight GMT:
        // 12 * 3600 = 43200 and 20 * 3600 = 72000. The text is the two formatted times joined by "
        // - ", whatever the locale's time style.
        assertEquals(CommonMethods.getDateFromTimeStampTimeZoneAndFormat(12 * 3600, "hh:mm a", "GMT") + " - "
                + CommonMethods.getDateFromTimeStampTimeZoneAndFormat(20 * 3600, "hh:mm a", "GMT"), AppDriver.text(arcade, R.id.textOfferTime));
    }

    @Test
    public void expiredMemberIsAskedToBuyAMembershipToRedeemOrGift() throws Exception {
        HomeScreen home = member("966581000003", -5);
        OffersFragment offers = openStore(home, BEAN_BAR);
        tapOffer(offers, DESSERT);
        // An expired member gets a buy-membership message both from the offer tap and from the
        // store's gift button, with a different message for each action.
        assertEquals(home.getString(R.string.id_purchase_membership_for_redeem), AppDriver.lastMessage());
        offers.getView().findViewById(R.id.layoutGift).performClick();
        assertEquals(home.getString(R.string.id_purchase_membership_for_gift), AppDriver.lastMessage());
    }

    @Test
    public void guestIsAskedToRegister() throws Exception {
        // There is no signIn here, so the app runs as a guest.
        HomeScreen home = AppDriver.launchToHome();
        tapOffer(openStore(home, BEAN_BAR), DESSERT);
        assertEquals(home.getString(R.string.id_coupon_free_for_registered), AppDriver.lastMessage());
    }

    @Test
    public void usedOfferShowsItsReceiptAndTheRulesLinkShowsTheRules() throws Exception {
        String token = AppDriver.signIn("966581000004", "Huda", "Nasser");
        backend.BackendServer.op("setMembership", "966581000004", "2", "365");
        // The dessert is redeemed through the backend directly, so the app sees it as already used
        // when it loads the store.
        String tid = redeemed(token, "3002", "3", "31", "3131");
        backend.BackendServer.op("ageRedemptions", "966581000004", "10800");
        HomeScreen home = AppDriver.launchToHome();
        OffersFragment offers = openStore(home, BEAN_BAR);
        tapOffer(offers, DESSERT);
        // A used single-use offer opens UsedOfferActivity, whose redeem code must equal the tid
        // returned by redeemed().
        UsedOfferActivity used = AppDriver.follow(home, UsedOfferActivity.class);
        assertEquals(tid, AppDriver.text(used, R.id.textRedeemCode));
        used.findViewById(R.id.imageBack).performClick();

        // The coffee offer is multi-use, so it opens the redeem screen, and its rules text can be
        // tested there.
        tapOffer(offers, COFFEE);
        TextView rules = AppDriver.fragment(home, RedeemOfferFragment.class).getView().findViewById(R.id.textRules);
        Spanned text = (Spanned) rules.getText();
        // Calling onClick on the first clickable span in the rules text is how the test presses
        // the rules link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(rules);
        WebViewActivity web = AppDriver.follow(home, WebViewActivity.class);
        WebView page = web.findViewById(R.id.webView);
        // The rules arrive as HTML passed to loadDataWithBaseURL, so the test reads them through
        // the WebView's Robolectric shadow once they are set.
        AppDriver.waitFor("the rules of use", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("شروط الاستخدام"));
    }

    @Test
    public void memberReportsAProblemAfterAWrongPin() throws Exception {
        HomeScreen home = member("966581000005", 365);
        RedeemOfferFragment redeem = openOffer(home, BEAN_BAR, DESSERT);
        // 0000 is not the store's PIN, so the backend rejects it, and its error text becomes the
        // last message.
        typePin(redeem, "0000");
        AppDriver.waitFor("the backend's message", () -> AppDriver.lastMessage() != null && AppDriver.lastMessage().startsWith("الرقم السري غير صحيح"));

        redeem.getView().findViewById(R.id.reportIssueLayout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // A first submit with no reason chosen and no text typed must be refused with the
        // complaint-detail error.
        popup.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(home.getString(R.string.id_error_provide_complaint_detail), AppDriver.lastMessage());
        popup.findViewById(R.id.radioPinCode).performClick();
        ((EditText) popup.findViewById(R.id.editExplain)).setText("The cashier's PIN is refused.");
        popup.findViewById(R.id.layoutSubmit).performClick();
        AppDriver.waitFor("the report's confirmation", () -> home.getString(R.string.id_submit_ticket_message).equals(AppDriver.lastMessage()));
        String inbox = backend.BackendServer.op("inbox", "966581000005");
        // The ticket in the member's inbox must name branch 31 and carry the invalid-PIN reason
        // label chosen in the popup.
        assertTrue(inbox, inbox.contains("\"branchid\":\"31\"") && inbox.contains(home.getString(R.string.id_invalid_pin_code)));
    }

    @Test
    public void memberGiftsAnOfferAndTheFriendIsNotified() throws Exception {
        // The number is typed without the country code; the friend's account is the same number
        // with 966 in front.
        giftDessert("966581000006", "581000016", "966581000016");
    }

    /** J20: a friend's number typed with its leading zero reaches that friend. */
    @Test
    public void giftToANumberTypedWithALeadingZero() throws Exception {
        giftDessert("966581000008", "0581000018", "966581000018");
    }

    @Test
    public void giftNeedsAnOfferAndAValidPhone() throws Exception {
        HomeScreen home = member("966581000007", 365);
        // Pressing Next with no offer picked is refused before the phone popup opens.
        Dialog list = giftList(home);
        list.findViewById(R.id.nextLayout).performClick();
        assertEquals(home.getString(R.string.id_select_atleast_one), AppDriver.lastMessage());
        Dialog send = next(pick(list, DESSERT));
        ((EditText) send.findViewById(R.id.editPhoneNumber)).setText("123");
        // A three-digit number is refused with the phone-number error.
        send.findViewById(R.id.layoutSend).performClick();
        assertEquals(home.getString(R.string.id_phone_number_error_message), AppDriver.lastMessage());
    }

    // ------------------------------------------------------------------ helpers

    /** A member gifts the free dessert to the number typed; the friend at `friend` gets its notification. */
    private static void giftDessert(String phone, String typed, String friend) throws Exception {
        HomeScreen home = member(phone, 365);
        Dialog send = next(pick(giftList(home), DESSERT));
        ((EditText) send.findViewById(R.id.editPhoneNumber)).setText(typed);
        send.findViewById(R.id.layoutSend).performClick();
        // Waiting for the success message makes sure the backend has handled the gift before the
        // friend's notification count is read.
        AppDriver.waitFor("the gift's confirmation", () -> home.getString(R.string.id_gift_sent_success).equals(AppDriver.lastMessage()));
        // One notification on the friend's account shows that the typed number reached them.
        assertTrue(backend.BackendServer.op("user", friend).contains("\"notifications\":1"));
    }

    /** A signed-in member (membership ending in `days`, negative = expired) on the home screen. */
    private static HomeScreen member(String phone, int days) throws Exception {
        AppDriver.signIn(phone, "Test", "Member");
        // The days are sent as a string, so -5 becomes "-5".
        backend.BackendServer.op("setMembership", phone, "2", String.valueOf(days));
        return AppDriver.launchToHome();
    }

    /** A redemption made before the test's part, as the cashier's PIN posts it; returns its id. */
    private static String redeemed(String token, String offer, String merchant, String branch, String pin) throws Exception {
        // Posting redeem.json straight to the backend records the redemption as a cashier's PIN
        // would, without the UI; the type and ids are passed as given.
        JSONObject data = AppDriver.post("redeem.json", "token", token, "offerid", offer, "type", "1", "merchantid", merchant,
                "branchid", branch, "pincode", pin);
        return data.getString("tid");
    }

    /**
     * Taps the store's row on the home screen and waits for its Coupons tab to show
     * merchant_details_v2.json's reply. Until then the tab holds a stand-in with the tapped name
     * only (no category, no offers).
     */
    private static OffersFragment openStore(HomeScreen home, String name) {
        RecyclerView stores = AppDriver.fragment(home, HomeScreenFragment.class).getView().findViewById(R.id.suggestedStoresScrollView);
        rowOf(stores, name).performClick();
        AppDriver.waitFor("the store's offers", () -> {
            // The fragment is looked up on every poll, and again after the wait, so the one
            // returned is the fragment present once the reply has arrived.
            OffersFragment f = AppDriver.fragment(home, OffersFragment.class);
            return f.merchantBranchInfo != null && f.merchantBranchInfo.csMerchantName.equals(name)
                    && !f.merchantBranchInfo.csCategory.isEmpty();
        });
        return AppDriver.fragment(home, OffersFragment.class);
    }

    private static RedeemOfferFragment openOffer(HomeScreen home, String store, String offer) {
        tapOffer(openStore(home, store), offer);
        // This lookup holds only when the tapped offer opens the redeem screen, as it does for
        // members with an active membership.
        return AppDriver.fragment(home, RedeemOfferFragment.class);
    }

    private static void tapOffer(OffersFragment offers, String name) {
        View view = offers.getView();
        // The row may appear only after the lists fill in, so it is polled for before the tap.
        AppDriver.waitFor("the offer " + name, () -> offerRow(view, name) != null);
        offerRow(view, name).performClick();
        // The condition is true at once, so this wait ends on its first check before callers look
        // up the screen the tap opened.
        AppDriver.waitFor("the tap's screen", () -> true);
    }

    private static View offerRow(View offers, String name) {
        // Multi-use rows are searched first, so an offer with the same title in both lists
        // resolves to its multi-use row. A null result means neither list shows it yet.
        for (int id : new int[]{R.id.multiUseRecyclerView, R.id.singleUseRecyclerView}) {
            View r = row(offers.findViewById(id), name);
            if (r != null) return r;
        }
        return null;
    }

    /** Taps "use points" in the points popup. */
    private static void usePoints() {
        // The latest dialog is taken to be the points popup opened by the offer tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutUsePoints).performClick();
        AppDriver.waitFor("the points", () -> true);
    }

    /** The cashier types the PIN into the code boxes, one digit at a time. */
    private static void typePin(RedeemOfferFragment redeem, String pin) {
        // Focus goes to the first code box before typing, as a cashier would tap it.
        redeem.getView().findViewById(R.id.editTextCode1).requestFocus();
        EditText hidden = redeem.getView().findViewById(R.id.editTextHidden);
        // Each digit is a separate append, so text-change listeners see the PIN grow one digit at
        // a time: "3131" arrives as 3, 31, 313, 3131.
        for (char digit : pin.toCharArray()) hidden.append(String.valueOf(digit));
    }

    /** The cashier types the PIN; waits for the transaction id ("LT...") that the redemption then shows. */
    private static void redeemWithPin(RedeemOfferFragment redeem, String pin) {
        typePin(redeem, pin);
        TextView tid = redeem.getView().findViewById(R.id.textRedeemCode);
        // The wait needs the code view both shown and starting with LT, so an empty or hidden view
        // does not end it.
        AppDriver.waitFor("the transaction id", () -> tid.isShown() && tid.getText().toString().startsWith("LT"));
    }

    /** Taps the store's gift button on a phone with a Saudi SIM; returns the popup listing the giftable offers. */
    private static Dialog giftList(HomeScreen home) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The country code is set before the gift tap, so the popup and the phone handling run
        // with a Saudi network country.
        shadowOf(telephony).setNetworkCountryIso("sa");
        openStore(home, BEAN_BAR).getView().findViewById(R.id.layoutGift).performClick();
        // The popup is recognized by the nextLayout view it holds.
        return AppDriver.waitForDialog("the offers to gift", R.id.nextLayout);
    }

    private static Dialog pick(Dialog list, String offer) {
        rowOf(list.findViewById(R.id.recyclerView), offer).performClick();
        // The same dialog is returned so that pick can be chained into next().
        return list;
    }

    /** Taps Next in the offer list; returns the popup asking for the friend's phone. */
    private static Dialog next(Dialog list) {
        list.findViewById(R.id.nextLayout).performClick();
        // The phone popup is recognized by its layoutSend view.
        return AppDriver.waitForDialog("the friend's phone", R.id.layoutSend);
    }

    /** The list's row showing `text`, swiping along the list until it is on screen. */
    private static View rowOf(RecyclerView list, String text) {
        AppDriver.waitFor(text, () -> {
            if (row(list, text) != null) return true;
            // Each poll that misses scrolls half a width forward while the list can still scroll
            // right, otherwise half a width back, plus half a height down. For a list 1000 px
            // wide, each step is 500 px.
            list.scrollBy(list.canScrollHorizontally(1) ? list.getWidth() / 2 : -list.getWidth() / 2, list.getHeight() / 2);
            return false;
        });
        // The row is searched again after the wait because the lambda keeps no result.
        return row(list, text);
    }

    private static View row(RecyclerView list, String text) {
        // Only the children laid out now are searched, so a row scrolled off screen is not found,
        // and the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }
}
