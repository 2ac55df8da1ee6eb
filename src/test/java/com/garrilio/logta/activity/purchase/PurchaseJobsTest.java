/*
 * Runs the membership purchase flows end to end: each test signs in a new phone number, opens the
 * cart or the add member screen from Home, acts on views and dialogs, and then checks the shown
 * messages, the stored preferences and the user record read back through backend.BackendServer.op.
 * Child screens are entered with AppDriver.follow, and their results are handed back with
 * AppDriver.returnResult, innermost screen first. Whether a card checkout is paid depends on the
 * static CheckoutActivity.paid flag, which payByCard sets and the @After method clears. Each test
 * uses its own phone number, so no two tests share a user record.
 */
package com.garrilio.logta.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J38-J41: buying a membership, the free member, cash and sponsored memberships, purchase problems. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    @After
    public void unpaid() {
        // Cleared after every test because payByCard leaves it true, and
        // emptyPromoCodeAndUnpaidCheckoutAreRefused expects a checkout that is not paid.
        CheckoutActivity.paid = false;
    }

    @Test
    public void buyMembershipWithPromoCodeByCard() throws Exception {
        HomeScreen home = home("966577380001");
        CartActivityV5 cart = openCart(home);
        // Page 1 of the package pager is the package that the backend later records as "2".
        showPackage(cart, 1);
        ((EditText) cart.findViewById(R.id.editPromoCode)).setText("SAVE20");
        cart.findViewById(R.id.textApply).performClick();
        // The discounted price is 299 less 20 percent: 299 × 0.8 = 239.2. The old price stays
        // shown as 299.
        AppDriver.waitFor("the discounted price", () -> "239.2".equals(shownPackageText(cart, R.id.textPrice)));
        assertEquals("299", shownPackageText(cart, R.id.textOldPrice));

        cart.findViewById(R.id.layoutProceed).performClick();
        payByCard(cart);
        // The cart's result goes back to Home, which reloads the membership into the preferences
        // that are awaited below.
        AppDriver.returnResult(home, cart);
        MyPreferences preferences = new MyPreferences(home);
        AppDriver.waitFor("home to reload", () -> preferences.getMembershipStatusId().equals("1"));
        assertEquals("2", preferences.getMembershipTypeId());
        JSONObject user = new JSONObject(backend.BackendServer.op("user", "966577380001"));
        assertEquals("2", user.getString("package"));
        // The stored expiry must equal the backend record's value exactly.
        assertEquals(user.getLong("expiry"), preferences.getMembershipExpiryDate());
    }

    @Test
    public void emptyPromoCodeAndUnpaidCheckoutAreRefused() throws Exception {
        CartActivityV5 cart = openCart(home("966577380002"));
        // Apply is pressed while the promo field is still empty.
        cart.findViewById(R.id.textApply).performClick();
        assertEquals(cart.getString(R.string.id_promo_code_error), AppDriver.lastMessage());

        cart.findViewById(R.id.layoutProceed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.madaCardLayout).performClick();
        AppDriver.waitFor("the checkout screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        // CheckoutActivity.paid is false here, so the checkout comes back unpaid: the cart must
        // stay open and the user must get no package.
        AppDriver.returnResult(cart, AppDriver.follow(cart, CheckoutActivity.class));
        assertEquals("The payment was not completed.", AppDriver.lastMessage());
        assertFalse(cart.isFinishing());
        assertEquals("", new JSONObject(backend.BackendServer.op("user", "966577380002")).getString("package"));
    }

    @Test
    public void boughtTrialIsNotSoldAgain() throws Exception {
        // The last argument is positive for a trial that is still active, while the expired case
        // below passes a negative one.
        backend.BackendServer.op("setMembership", "966577380003", "1", "20");
        CartActivityV5 cart = openCart(home("966577380003"));
        assertEquals(cart.getString(R.string.id_active), AppDriver.text(cart, R.id.textStatus));
        cart.findViewById(R.id.layoutProceed).performClick();
        assertEquals(cart.getString(R.string.id_membership_already_purchased), AppDriver.lastMessage());
    }

    @Test
    public void expiredTrialCanBeBoughtAgain() throws Exception {
        backend.BackendServer.op("setMembership", "966577380004", "1", "-5");
        CartActivityV5 cart = openCart(home("966577380004"));
        assertEquals(cart.getString(R.string.id_membership_expired), AppDriver.text(cart, R.id.textStatus));
        cart.findViewById(R.id.layoutProceed).performClick();
        // Instead of a refusal, the payment options dialog opens with its card option showing.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.masterVisaLayout).isShown());
    }

    @Test
    public void buyingThePackageForTwoGoesOnToTheFreeMember() throws Exception {
        HomeScreen home = home("966577380005");
        CartActivityV5 cart = openCart(home);
        // Page 3 is the package for two, which is recorded as "4" once paid.
        showPackage(cart, 3);
        cart.findViewById(R.id.layoutProceed).performClick();
        payByCard(cart);
        AddMemberActivity add = AppDriver.follow(cart, AddMemberActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.addMemberPanel).getVisibility());
        // Choosing later closes the add member screen without adding anyone, and the cart then
        // finishes with isPurchased set in its result.
        add.findViewById(R.id.layoutLater).performClick();
        AppDriver.returnResult(cart, add);
        assertTrue(cart.isFinishing());
        assertTrue(shadowOf(cart).getResultIntent().getBooleanExtra("isPurchased", false));
        assertEquals("4", new JSONObject(backend.BackendServer.op("user", "966577380005")).getString("package"));
    }

    @Test
    public void addFreeMemberFromHome() throws Exception {
        HomeScreen home = packageForTwoHome("966577380006");
        AddMemberActivity add = openAddMember(home);
        ((EditText) add.findViewById(R.id.editPhoneNumber)).setText("577380016");
        add.findViewById(R.id.layoutAdd).performClick();
        AppDriver.waitFor("the member added message", () -> add.getString(R.string.id_member_added_successfully).equals(AppDriver.lastMessage()));
        // Confirming the message box is what closes the add member screen, which is awaited next.
        AppDriver.messageBox().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("the add member screen to close", add::isFinishing);
        AppDriver.returnResult(home, add);
        View banner = home.findViewById(R.id.textAlertBanner);
        AppDriver.waitFor("home to reload without the free member offer", () -> banner.getVisibility() == View.GONE);
        JSONObject member = new JSONObject(backend.BackendServer.op("user", "966577380016"));
        // The expiry is in seconds, so it is compared with the current time in milliseconds
        // divided by 1000.
        assertTrue(member.getLong("expiry") > System.currentTimeMillis() / 1000);
    }

    /** J39: a number typed with its leading zero adds the member under 966 and the number without the zero. */
    @Test
    public void addFreeMemberTypedWithALeadingZero() throws Exception {
        AddMemberActivity add = openAddMember(packageForTwoHome("966577380013"));
        ((EditText) add.findViewById(R.id.editPhoneNumber)).setText("0577380023");
        add.findViewById(R.id.layoutAdd).performClick();
        AppDriver.waitFor("the member added message", () -> add.getString(R.string.id_member_added_successfully).equals(AppDriver.lastMessage()));
        // A paid_member value of "1" on the new record shows it was added as the buyer's member.
        assertEquals("1", new JSONObject(backend.BackendServer.op("user", "966577380023")).getString("paid_member"));
    }

    @Test
    public void addMemberRefusesAnInvalidPhone() throws Exception {
        HomeScreen home = packageForTwoHome("966577380007");
        AddMemberActivity add = openAddMember(home);
        ((EditText) add.findViewById(R.id.editPhoneNumber)).setText("12");
        add.findViewById(R.id.layoutAdd).performClick();
        assertEquals(add.getString(R.string.id_phone_number_error_message), AppDriver.lastMessage());
        // An empty reply means that no user was created from the short number.
        assertEquals("", backend.BackendServer.op("user", "96612"));
    }

    @Test
    public void payInCashThenSeeThePendingPayment() throws Exception {
        HomeScreen home = home("966577380008");
        CartActivityV5 cart = openCart(home);
        showPackage(cart, 1);
        cart.findViewById(R.id.layoutProceed).performClick();
        // The cash option leads through the location screen to the personal info screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cashPayLayout).performClick();
        CashLocationActivity location = AppDriver.follow(cart, CashLocationActivity.class);
        ((EditText) location.findViewById(R.id.editAddress)).setText("حي النرجس، شارع 12");
        location.findViewById(R.id.layoutSubmit).performClick();
        CashPersonalInfoActivity info = AppDriver.follow(location, CashPersonalInfoActivity.class);
        // The name comes prefilled from the sign-in names "Huda" and "Saleh".
        assertEquals("Huda Saleh", ((EditText) info.findViewById(R.id.editName)).getText().toString());
        info.findViewById(R.id.layoutConfirm).performClick();
        AppDriver.waitFor("the cash request", info::isFinishing);
        // Each result goes back to the screen that started its sender: info to location, then
        // location to cart, then cart to Home.
        AppDriver.returnResult(location, info);
        AppDriver.returnResult(cart, location);
        AppDriver.returnResult(home, cart);

        TextView banner = home.findViewById(R.id.textAlertBanner);
        AppDriver.waitFor("the pending payment on Home", () -> banner.getText().toString().equals(home.getString(R.string.id_pay_pending_amount)));
        banner.performClick();
        CartActivityV5 pending = AppDriver.follow(home, CartActivityV5.class);
        // The pending payment field is awaited before the views are checked, because it is filled
        // in only after the cart opens.
        AppDriver.waitFor("the pending payment in the cart", () -> pending.pendingPayment != null);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.textPending).getVisibility());
        // With a pending payment, the pending notice takes the place of the package pages.
        assertEquals(View.GONE, pending.findViewById(R.id.packageContainer).getVisibility());
    }

    @Test
    public void cashPaymentNeedsAddressNameAndPhone() throws Exception {
        CartActivityV5 cart = openCart(home("966577380009"));
        // Here the cash payment is opened from the cart's own cash layout, without going through
        // the proceed dialog.
        cart.findViewById(R.id.layoutCashPayment).performClick();
        CashLocationActivity location = AppDriver.follow(cart, CashLocationActivity.class);
        location.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(location.getString(R.string.id_location_detail_missing), AppDriver.lastMessage());
        ((EditText) location.findViewById(R.id.editAddress)).setText("حي النرجس");
        location.findViewById(R.id.layoutSubmit).performClick();
        CashPersonalInfoActivity info = AppDriver.follow(location, CashPersonalInfoActivity.class);
        ((EditText) info.findViewById(R.id.editName)).setText(" ");
        info.findViewById(R.id.layoutConfirm).performClick();
        assertEquals(info.getString(R.string.id_name_missing), AppDriver.lastMessage());
        ((EditText) info.findViewById(R.id.editName)).setText("Huda");
        ((EditText) info.findViewById(R.id.editPhoneNumber)).setText("");
        info.findViewById(R.id.layoutConfirm).performClick();
        assertEquals(info.getString(R.string.id_phone_missing), AppDriver.lastMessage());
        // None of the refusals closes the screen.
        assertFalse(info.isFinishing());
    }

    @Test
    public void companyUserSeesTheSponsoredMembership() throws Exception {
        String token = AppDriver.signIn("966577380010", "Huda", "Saleh");
        // Verifying a member code of type company makes the user a company user before Home loads.
        AppDriver.post("verify_member.json", "token", token, "member_code", "GLOBEX2024", "type", "company");
        HomeScreen home = AppDriver.launchToHome();
        // Home is awaited until the stored offer type is "Free". With that offer, the cart icon
        // opens the sponsored membership screen instead of the cart.
        AppDriver.waitFor("the home data", () -> new MyPreferences(home).getOrgOfferType().equals("Free"));
        home.findViewById(R.id.imageCart).performClick();
        OrgFreeUserActivity org = AppDriver.follow(home, OrgFreeUserActivity.class);
        assertEquals("أهلاً فريق جلوبكس!", AppDriver.text(org, R.id.textMessage));
        assertEquals(org.getString(R.string.id_active), AppDriver.text(org, R.id.textStatus));
        long expiry = new JSONObject(backend.BackendServer.op("user", "966577380010")).getLong("expiry");
        // The expiry line must end with the backend expiry as formatted by
        // CommonMethods.getProfileDateInString.
        assertTrue(AppDriver.text(org, R.id.textExpiry).endsWith(CommonMethods.getProfileDateInString(expiry)));
    }

    @Test
    public void reportPurchaseProblem() throws Exception {
        CartActivityV5 cart = openCart(home("966577380011"));
        cart.findViewById(R.id.reportIssueLayout).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((RadioButton) form.findViewById(R.id.radioPromoCode)).setChecked(true);
        ((EditText) form.findViewById(R.id.editExplain)).setText("لم يقبل رمز الخصم");
        form.findViewById(R.id.layoutSubmit).performClick();
        AppDriver.waitFor("the report sent message", () -> cart.getString(R.string.id_submit_ticket_message).equals(AppDriver.lastMessage()));
        // The inbox reply is a JSON array, and its first entry is the report just sent.
        JSONObject sent = new JSONArray(backend.BackendServer.op("inbox", "966577380011")).getJSONObject(0);
        assertEquals("complaint", sent.getString("kind"));
        assertEquals("لم يقبل رمز الخصم", sent.getString("complaint"));
    }

    @Test
    public void purchaseProblemNeedsText() throws Exception {
        CartActivityV5 cart = openCart(home("966577380012"));
        cart.findViewById(R.id.reportIssueLayout).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(cart.getString(R.string.id_error_provide_complaint_detail), AppDriver.lastMessage());
        // The form must stay open after the refusal.
        assertTrue(form.isShowing());
    }

    /** A fresh user's home screen, once its data has loaded. */
    private static HomeScreen home(String phone) throws Exception {
        AppDriver.signIn(phone, "Huda", "Saleh");
        return AppDriver.launchToLoadedHome();
    }

    /**
     * The cart as Home's cart icon opens it, once get_purchase_list's reply is shown: the package
     * pages, or a pending payment in their place (the layout shows "Pending" until the reply).
     */
    private static CartActivityV5 openCart(HomeScreen home) {
        home.findViewById(R.id.imageCart).performClick();
        CartActivityV5 cart = AppDriver.follow(home, CartActivityV5.class);
        // Either form of the reply ends the wait: package pages in the pager, or a pending payment
        // set on the cart.
        AppDriver.waitFor("the packages", () -> pager(cart).getChildCount() > 0 || cart.pendingPayment != null);
        return cart;
    }

    private static ViewPager pager(Activity cart) {
        return cart.findViewById(R.id.imagePager);
    }

    /** Swipes the package pager to the given page. */
    private static void showPackage(Activity cart, int page) {
        ViewPager pager = pager(cart);
        pager.beginFakeDrag();
        // The distance in pixels is the pager width times the number of pages to move. For
        // example, a pager 1080 pixels wide going from page 0 to page 1 gives 1080, which is
        // dragged in 108 steps of 10. If the target is at or before the current page, the distance
        // is zero or less and nothing is dragged.
        int distance = pager.getWidth() * (page - pager.getCurrentItem());
        for (int moved = 0; moved < distance; moved += 10) {
            // The clock moves 100 ms before each step, so the moves are spread over time instead
            // of all landing at one instant.
            AppDriver.advance(Duration.ofMillis(100));
            // A negative drag moves the content left, which brings the next page in.
            pager.fakeDragBy(-10);
        }
        pager.endFakeDrag();
    }

    /** A text of the package page on screen. */
    private static String shownPackageText(Activity cart, int id) {
        ViewPager pager = pager(cart);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the one whose left edge equals the pager's scroll position.
            // Null comes back if no page lines up.
            if (page.getLeft() == pager.getScrollX()) return ((TextView) page.findViewById(id)).getText().toString();
        }
        return null;
    }

    /** Chooses Visa / Mastercard in the payment options, pays in the checkout screen and closes the accepted message. */
    private static void payByCard(CartActivityV5 cart) {
        ShadowDialog.getLatestDialog().findViewById(R.id.masterVisaLayout).performClick();
        // The flag is set before the checkout screen is followed, so the checkout counts as paid.
        CheckoutActivity.paid = true;
        // The checkout screen may start only after the cart reacts to the card option, so the test
        // waits until a started activity is queued.
        AppDriver.waitFor("the checkout screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        AppDriver.returnResult(cart, AppDriver.follow(cart, CheckoutActivity.class));
        AppDriver.waitFor("the payment accepted message", () -> popupMessage().startsWith(cart.getString(R.string.id_payment_accepted)));
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutDone).performClick();
    }

    /** The home screen of a buyer of the package for two (package 4) who has not added the free member yet. */
    private static HomeScreen packageForTwoHome(String phone) throws Exception {
        // Package "4" with a positive last argument makes this phone an active buyer of the
        // package for two.
        backend.BackendServer.op("setMembership", phone, "4", "300");
        return home(phone);
    }

    /** For such a buyer, Home's cart icon opens the add member screen; returns it with Saudi Arabia chosen as the country. */
    private static AddMemberActivity openAddMember(HomeScreen home) {
        home.findViewById(R.id.imageCart).performClick();
        AddMemberActivity add = AppDriver.follow(home, AddMemberActivity.class);
        chooseCountry(add, "SA");
        return add;
    }

    /** Picks a country in the country code list, as the user does when the SIM tells none. */
    private static void chooseCountry(Activity screen, String iso) {
        screen.findViewById(R.id.textCountryCode).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Items are compared by ISO code, and the first match is clicked before the method
        // returns. If no item matches, no country is picked.
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++)
            if (((Country) list.getListView().getAdapter().getItem(i)).csISOCode.equals(iso)) {
                shadowOf(list).clickOnItem(i);
                return;
            }
    }

    /** The message of the app's own message popup on screen, or "". */
    private static String popupMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog, a hidden dialog and a dialog without textMessage all give "", so
        // callers that poll with startsWith never get null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.textMessage);
        return message == null ? "" : message.getText().toString();
    }
}
