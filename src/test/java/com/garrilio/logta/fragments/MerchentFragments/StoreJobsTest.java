/*
 * Drives the app from its home screen into a store's detail screen and its tabs, the favourites
 * and search rows, and the online-coupons tile. It then checks views, started intents, dialogs,
 * the clipboard and the backend's state. The backend is started before each test. Members are made
 * with AppDriver.signIn, and for paid membership backend.BackendServer.op, before launchToHome;
 * guests skip both. Helpers find rows by their text: rowWithText scrolls to each adapter position
 * and lays the RecyclerView out by hand with layOut. Most checks after a tap poll with
 * AppDriver.waitFor because the screens fill in from backend replies.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.activity.MapActivity;
import com.garrilio.logta.activity.login.PrivacyWebView;
import com.garrilio.logta.fragments.favorities.FavoriteListFragment;
import com.garrilio.logta.fragments.favorities.FavoriteParentFragment;
import com.garrilio.logta.fragments.homeFragments.OnlineSearchFragment;
import com.garrilio.logta.fragments.homeFragments.SearchFragment;
import com.garrilio.logta.utils.MyPreferences;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J13, J15, J16, J17, J21, J22: a store's details, favourites, branches, reviews and the online coupons. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    /** J13: a home store row opens the store with its header, banners, coupons tab contents and tabs. */
    @Test
    public void storeRowOpensTheStoreDetails() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        MerchantDetailFragmentV2 store = openSuggestedStore(home, "برجر هب");
        View page = store.getView();
        assertEquals("مطاعم", AppDriver.text(page, R.id.textCategoryName));
        // The banner count comes from the pager's adapter, not from the pages shown on screen.
        assertEquals(3, ((ViewPager) page.findViewById(R.id.bannerPager)).getAdapter().getCount());
        // A fresh launch with no signIn is a guest, so the heart starts gray.
        assertEquals(R.drawable.heart_gray, drawableId(page.findViewById(R.id.imageFavorite)));
        assertEquals(List.of("الكوبونات", "الفروع", "التقييمات"), tabs(page));
        View coupons = AppDriver.fragment(home, OffersFragment.class).getView();
        // The coupons tab is a page of its own inside the store screen, so it is looked up
        // separately.
        assertEquals(2, ((GridView) coupons.findViewById(R.id.amenitiesGridView)).getAdapter().getCount());
        assertEquals("صالح للطلبات داخل المطعم والسفري.", AppDriver.text(coupons, R.id.textOfferDetail));
        RecyclerView rows = coupons.findViewById(R.id.multiUseRecyclerView);
        // The first multi-use row is not yet redeemed, so its already-redeemed label stays gone.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.textAlreadyRedeemed).getVisibility());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.socialMediaLayout).getVisibility());
        coupons.findViewById(R.id.imageFacebook).performClick();
        // The Facebook button starts an activity whose data is the store's Facebook URL, taken
        // from the next intent Robolectric recorded.
        assertEquals("https://www.facebook.com/burgerhub", shadowOf(home).getNextStartedActivity().getDataString());

        // A store that is not a Logta choice has no Reviews tab.
        page.findViewById(R.id.imageBack).performClick();
        // openStoreRow searches suggestedStoresScrollView, so switching the home strip to new
        // stores is what puts the second store's row there.
        home.findViewById(R.id.textNewStores).performClick();
        MerchantDetailFragmentV2 other = openStoreRow(home, "بين بار");
        assertEquals(List.of("الكوبونات", "الفروع"), tabs(other.getView()));
    }

    /** J15: the heart on the store screen and on a search row adds and removes the store from favourites. */
    @Test
    public void heartTogglesTheFavourite() throws Exception {
        String phone = "966571300001";
        // Signing in first makes the heart a member's toggle, which goes through the backend.
        AppDriver.signIn(phone, "Fahad", "Salem");
        HomeScreen home = AppDriver.launchToHome();
        View heart = openSuggestedStore(home, "برجر هب").getView().findViewById(R.id.imageFavorite);
        heart.performClick();
        // The drawable changes only after the backend answers, so it is polled.
        AppDriver.waitFor("a red heart", () -> drawableId((ImageView) heart) == R.drawable.heart_red_filled);
        // The backend's favourites for this user hold exactly one entry, "11", after the first
        // tap.
        assertTrue(backend.BackendServer.op("user", phone).contains("\"favorites\":[\"11\"]"));
        heart.performClick();
        AppDriver.waitFor("a gray heart", () -> drawableId((ImageView) heart) == R.drawable.heart_gray);
        // The second tap removes that entry, leaving an empty list.
        assertTrue(backend.BackendServer.op("user", phone).contains("\"favorites\":[]"));

        AppDriver.fragment(home, MerchantDetailFragmentV2.class).getView().findViewById(R.id.imageBack).performClick();
        home.findViewById(R.id.imageSearch).performClick();
        // The search list's row for the same store has its own heart, which must add the store
        // back.
        ImageView rowHeart = rowWithText(AppDriver.fragment(home, SearchFragment.class).getView().findViewById(R.id.offersScrollview), "برجر هب")
                .findViewById(R.id.imageFavorite);
        rowHeart.performClick();
        AppDriver.waitFor("a red heart on the row", () -> drawableId(rowHeart) == R.drawable.heart_red_filled);
        assertTrue(backend.BackendServer.op("user", phone).contains("\"favorites\":[\"11\"]"));

        // The Favourites tab lists the store, and its row opens the store with the red heart.
        home.findViewById(R.id.bottomPanel).findViewById(R.id.imageFavorite).performClick();
        rowWithText(AppDriver.fragment(home, FavoriteListFragment.class).getView().findViewById(R.id.scrollview), "برجر هب").performClick();
        // The store screen opened from Favourites sits in FavoriteParentFragment's child fragment
        // manager, so it is looked up there.
        MerchantDetailFragmentV2 store = AppDriver.findFragment(AppDriver.fragment(home, FavoriteParentFragment.class).getChildFragmentManager(), MerchantDetailFragmentV2.class);
        // getView() is null until the fragment's view exists, hence the null check inside the
        // wait.
        AppDriver.waitFor("the favourite store's red heart", () -> store.getView() != null
                && drawableId(store.getView().findViewById(R.id.imageFavorite)) == R.drawable.heart_red_filled);
    }

    /** J15: a guest who taps a heart is asked to register (store screen) or to log in (search row). */
    @Test
    public void guestHeartAsksToRegister() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        ImageView heart = openSuggestedStore(home, "برجر هب").getView().findViewById(R.id.imageFavorite);
        heart.performClick();
        // The store screen asks a guest to register and keeps the heart gray; the check comes
        // right after the click, with no wait.
        assertEquals(home.getString(R.string.id_coupon_free_for_registered), AppDriver.lastMessage());
        assertEquals(R.drawable.heart_gray, drawableId(heart));

        AppDriver.fragment(home, MerchantDetailFragmentV2.class).getView().findViewById(R.id.imageBack).performClick();
        home.findViewById(R.id.imageSearch).performClick();
        rowWithText(AppDriver.fragment(home, SearchFragment.class).getView().findViewById(R.id.offersScrollview), "برجر هب")
                .findViewById(R.id.imageFavorite).performClick();
        // The search row's heart answers a guest with the need-to-login message instead.
        assertEquals(home.getString(R.string.id_need_to_login), AppDriver.lastMessage());
    }

    /** J16: the Branches tab shows the nearest branch and the others; the phone dials after a confirm, the map opens MapActivity. */
    @Test
    public void branchesTabCallsAndMapsABranch() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        // Tab 1 is the Branches tab, the second of the three.
        View branches = openBurgerHubTab(home, 1, BranchesFragment.class);
        View nearest = branches.findViewById(R.id.nearBranchLayout);
        // The nearest branch fills in after the branches load, so its name is awaited before the
        // distance is read.
        AppDriver.waitFor("the nearest branch", () -> AppDriver.text(nearest, R.id.branchName).equals("العليا"));
        assertEquals("العليا - 2.7 km", AppDriver.text(nearest, R.id.textBranchDistance));
        RecyclerView others = branches.findViewById(R.id.branchesRecyclerView);
        // The list below holds two branches.
        assertEquals(2, others.getAdapter().getItemCount());

        nearest.findViewById(R.id.phoneLayout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog's message is the branch's phone number.
        assertEquals("0110000011", String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click, so the dial intent
        // exists when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0110000011", dial.getDataString());

        // The map button on another branch's row opens MapActivity with that branch's name.
        rowWithText(others, "الملقا").findViewById(R.id.mapLayout).performClick();
        MapActivity map = AppDriver.follow(home, MapActivity.class);
        assertEquals("الملقا", AppDriver.text(map, R.id.textMerchantName));
    }

    /** J17: the Reviews tab lists the expert reviews, switches them to English, opens a link and reports a broken one on return. */
    @Test
    public void reviewsTabSwitchesLanguageAndReportsABrokenLink() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        // Tab 2 is the Reviews tab.
        View reviews = openBurgerHubTab(home, 2, LogtaChoicesFragment.class);
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        // This call works as a wait: it returns only once the Arabic review title is on screen.
        rowWithText(list, "أفضل برجر سماش في المدينة");
        reviews.findViewById(R.id.textEnglish).performClick();
        // The language choice is stored in MyPreferences as "en".
        assertEquals("en", new MyPreferences(home).getChoiceLang());
        rowWithText(list, "The best smash burger in town").findViewById(R.id.imageReview).performClick();
        PrivacyWebView page = AppDriver.follow(home, PrivacyWebView.class);
        AppDriver.waitFor("the review page", () -> shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl() != null);
        // The first English review opens PrivacyWebView on its review page.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("/reviews/1.html"));

        rowWithText(list, "Great for families").findViewById(R.id.imageReview).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The second review's intent is started by hand as a new PrivacyWebView, so the test can
        // drive its closing and its result.
        PrivacyWebView broken = Robolectric.buildActivity(PrivacyWebView.class, open).setup().get();
        AppDriver.waitFor("the broken page to close", broken::isFinishing);
        // Passing the finished page's result back to home makes the app show the review error.
        AppDriver.returnResult(home, broken);
        assertEquals(home.getString(R.string.id_review_error_msg), AppDriver.lastMessage());
        // The backend's state is polled because the report reaches it after the message is shown.
        AppDriver.waitFor("update_review_status.json", () -> backend.BackendServer.op("brokenReviews").equals("2"));
    }

    /** J21: the online coupon tile lists brands by category chip, Top, Hot and Favourites filters and sort; the row heart favourites a brand. */
    @Test
    public void onlineBrandsFilterSortAndFavourite() throws Exception {
        // Signing in lets the Favourites filter and the row hearts work.
        AppDriver.signIn("966571300002", "Huda", "Nasser");
        HomeScreen home = AppDriver.launchToHome();
        View brands = openOnlineCoupons(home).getView();
        RecyclerView chips = brands.findViewById(R.id.categoryScrollView);
        RecyclerView rows = brands.findViewById(R.id.onlineStoreScrollview);
        // All four brands show before any filter is applied.
        expectBrands(rows, "شو سيتي", "فلاي أواي", "ستايل بوكس", "جادجت زون");
        assertEquals(4, chips.getAdapter().getItemCount());
        // Tapping a chip's name keeps only the brands of that category; the all chip brings all
        // four back.
        rowWithText(chips, "أزياء").findViewById(R.id.textName).performClick();
        expectBrands(rows, "شو سيتي", "ستايل بوكس");
        rowWithText(chips, "الكل").findViewById(R.id.textName).performClick();
        expectBrands(rows, "شو سيتي", "فلاي أواي", "ستايل بوكس", "جادجت زون");
        // Top and Hot each replace the filter instead of adding to it: Hot shows a brand that Top
        // hid.
        brands.findViewById(R.id.layoutTopBrand).performClick();
        expectBrands(rows, "ستايل بوكس", "جادجت زون");
        brands.findViewById(R.id.layoutHotDeal).performClick();
        expectBrands(rows, "فلاي أواي", "ستايل بوكس");
        brands.findViewById(R.id.layoutAllBrand).performClick();
        expectBrands(rows, "شو سيتي", "فلاي أواي", "ستايل بوكس", "جادجت زون");
        brands.findViewById(R.id.sortLayout).performClick();
        // The sort popup's discount option reorders all four brands.
        ShadowDialog.getLatestDialog().findViewById(R.id.discountLayout).performClick();
        expectBrands(rows, "ستايل بوكس", "شو سيتي", "جادجت زون", "فلاي أواي");

        ImageView heart = rowWithText(rows, "جادجت زون").findViewById(R.id.imageFavorite);
        heart.performClick();
        // The row heart turns red only after the backend answers.
        AppDriver.waitFor("a red heart", () -> drawableId(heart) == R.drawable.heart_red_filled);
        brands.findViewById(R.id.layoutFavorite).performClick();
        // With the Favourites filter on, only the favourite brand remains.
        expectBrands(rows, "جادجت زون");
        ImageView favHeart = rowWithText(rows, "جادجت زون").findViewById(R.id.imageFavorite);
        favHeart.performClick();
        AppDriver.waitFor("a gray heart", () -> drawableId(favHeart) == R.drawable.heart_gray);
        // Tapping the Favourites filter again after removing the heart shows no brands, which
        // expectBrands with no names checks.
        brands.findViewById(R.id.layoutFavorite).performClick();
        expectBrands(rows);
    }

    /** J21: a guest gets "need to login" for the Favourites filter and the row heart. */
    @Test
    public void guestNeedsToLoginForBrandFavourites() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        View brands = openOnlineCoupons(home).getView();
        RecyclerView rows = brands.findViewById(R.id.onlineStoreScrollview);
        expectBrands(rows, "شو سيتي", "فلاي أواي", "ستايل بوكس", "جادجت زون");
        brands.findViewById(R.id.layoutFavorite).performClick();
        assertEquals(home.getString(R.string.id_need_to_login), AppDriver.lastMessage());
        // The need-to-login message box is closed before the row heart is tried.
        pressOk();
        ImageView heart = rowWithText(rows, "ستايل بوكس").findViewById(R.id.imageFavorite);
        heart.performClick();
        assertEquals(home.getString(R.string.id_need_to_login), AppDriver.lastMessage());
        // The guest's heart stays gray, and the list keeps all four brands.
        assertEquals(R.drawable.heart_gray, drawableId(heart));
        expectBrands(rows, "شو سيتي", "فلاي أواي", "ستايل بوكس", "جادجت زون");
    }

    /** J22: a paid member shares a coupon, which records the access and opens the offer link, then copies its code. */
    @Test
    public void paidMemberCopiesTheCodeAndOpensTheOffer() throws Exception {
        String phone = "966571300003";
        String token = AppDriver.signIn(phone, "Reem", "Ali");
        // A 365-day paid membership unlocks the members' coupon.
        backend.BackendServer.op("setMembership", phone, "2", "365");
        HomeScreen home = AppDriver.launchToHome();
        View coupon = openCoupon(home, "ستايل بوكس", "خصم 40% على الجديد");

        coupon.findViewById(R.id.imageShare).performClick();
        // The share tap starts a chooser, and the ACTION_SEND intent travels in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("LOGTA40"));
        // peekNextStartedActivity leaves the intent queued, so the next line can take it and check
        // it.
        AppDriver.waitFor("the offer link after sharing", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("https://www.example.com/stylebox", shadowOf(home).getNextStartedActivity().getDataString());
        // brand_details.json for brand 1 now reports the offer as used.
        assertEquals(1, AppDriver.post("brand_details.json", "token", token, "brandid", "1").getInt("is_offer_used"));

        // Tapping the coupon itself opens the promo-code popup.
        coupon.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("LOGTA40", AppDriver.text(popup, R.id.textPromoCode));
        popup.findViewById(R.id.imageCopy).performClick();
        // Copying puts the code on the system clipboard.
        assertEquals("LOGTA40", home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.id_promocode_copied), AppDriver.lastMessage());
        // The offer link is started only after set_brand_access.json answers, so it is polled for.
        AppDriver.waitFor("the offer link (after set_brand_access.json)", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/stylebox", link.getDataString());
    }

    /** J22: "having a problem" sends brand_complaint.json; an empty complaint is refused. */
    @Test
    public void couponProblemIsReported() throws Exception {
        String phone = "966571300004";
        AppDriver.signIn(phone, "Omar", "Saad");
        backend.BackendServer.op("setMembership", phone, "2", "365");
        HomeScreen home = AppDriver.launchToHome();
        openCoupon(home, "ستايل بوكس", "خصم 40% على الجديد").performClick();
        // The report link sits in the promo-code popup opened by the coupon tap; the complaint
        // form then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.reportIssueLayout).performClick();
        Dialog problem = ShadowDialog.getLatestDialog();
        problem.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(home.getString(R.string.id_error_provide_complaint_detail), AppDriver.lastMessage());
        // A refused submit keeps the form open.
        assertTrue(problem.isShowing());

        ((RadioButton) problem.findViewById(R.id.radioPromoCode)).setChecked(true);
        ((EditText) problem.findViewById(R.id.editExplain)).setText("الرمز مرفوض");
        problem.findViewById(R.id.layoutSubmit).performClick();
        AppDriver.waitFor("the ticket message", () -> home.getString(R.string.id_submit_ticket_message).equals(AppDriver.lastMessage()));
        String inbox = backend.BackendServer.op("inbox", phone);
        // The doubled backslash matches a literal backslash and n, the newline as escaped in the
        // inbox JSON. The ticket joins brand name and code with a comma, then adds the complaint.
        assertTrue(inbox, inbox.contains("ستايل بوكس,LOGTA40\\nالرمز مرفوض"));
    }

    /** J22: the paid-members-only gate: a free member can't open a members' coupon but can open one valid for all. */
    @Test
    public void membersCouponNeedsAPaidMembership() throws Exception {
        // There is no setMembership call, so this member is not paid.
        AppDriver.signIn("966571300005", "Sami", "Adel");
        HomeScreen home = AppDriver.launchToHome();
        openCoupon(home, "ستايل بوكس", "خصم 40% على الجديد").performClick();
        assertEquals(home.getString(R.string.id_special_for_paid), AppDriver.lastMessage());
        // The brand screen is still open, so the second coupon row is found on it directly.
        openCouponRow(home, "شحن مجاني").performClick();
        // A coupon valid for all members shows the get-deal label where the promo code would be.
        assertEquals(home.getString(R.string.id_click_get_deal),
                AppDriver.text(ShadowDialog.getLatestDialog(), R.id.textPromoCode));
    }

    /** J22: a guest who taps a coupon is asked to register. */
    @Test
    public void guestIsAskedToRegisterForACoupon() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        openCoupon(home, "ستايل بوكس", "شحن مجاني").performClick();
        assertEquals(home.getString(R.string.id_coupon_free_for_registered), AppDriver.lastMessage());
    }

    // ------------------------------------------------------------------ helpers

    private static MerchantDetailFragmentV2 openSuggestedStore(HomeScreen home, String name) {
        // The strip is switched to suggested stores first, and then the row is found in it.
        home.findViewById(R.id.textSuggestedStores).performClick();
        return openStoreRow(home, name);
    }

    /** Taps the home strip's row with this store name and waits for merchant_details_v2.json. */
    private static MerchantDetailFragmentV2 openStoreRow(HomeScreen home, String name) {
        RecyclerView stores = home.findViewById(R.id.suggestedStoresScrollView);
        rowWithText(stores, name).performClick();
        MerchantDetailFragmentV2 store = AppDriver.fragment(home, MerchantDetailFragmentV2.class);
        // Both the category and the name must be set, so a screen with no data yet, or one still
        // holding another store, does not end the wait.
        AppDriver.waitFor("the store's details", () -> AppDriver.text(store.getView(), R.id.textCategoryName).length() > 0
                && AppDriver.text(store.getView(), R.id.textMerchantName).equals(name));
        return store;
    }

    /** Taps the last home tile, the online coupons. */
    private static OnlineSearchFragment openOnlineCoupons(HomeScreen home) {
        // The tile is found by its label and tapped on its card view.
        rowWithText(home.findViewById(R.id.recyclerViewCategories), home.getString(R.string.id_online_coupon))
                .findViewById(R.id.categoryCardView).performClick();
        return AppDriver.fragment(home, OnlineSearchFragment.class);
    }

    /** Home → online coupons → the brand row → the coupon row with this title. */
    private static View openCoupon(HomeScreen home, String brand, String coupon) {
        rowWithText(openOnlineCoupons(home).getView().findViewById(R.id.onlineStoreScrollview), brand).performClick();
        return openCouponRow(home, coupon);
    }

    private static View openCouponRow(HomeScreen home, String coupon) {
        // This works only while OnlineStoreDetailFragment is on screen, after a brand row has been
        // tapped.
        return rowWithText(AppDriver.fragment(home, OnlineStoreDetailFragment.class).getView().findViewById(R.id.offersList), coupon);
    }

    /** Waits until the brand list shows exactly these names, in this order. */
    private static void expectBrands(RecyclerView rows, String... names) {
        List<String> expected = List.of(names);
        List<String> shown = new ArrayList<>();
        try {
            // Each poll lays the list out and rereads the names of its laid-out children. It
            // requires the same order and an adapter count equal to the names given, so extra rows
            // beyond the laid-out height still fail. Passing no names waits for an empty list.
            AppDriver.waitFor("brands " + expected, () -> {
                layOut(rows);
                shown.clear();
                for (int i = 0; i < rows.getChildCount(); i++) shown.add(AppDriver.text(rows.getChildAt(i), R.id.textStoreName));
                return shown.equals(expected) && rows.getAdapter().getItemCount() == names.length;
            });
        } catch (AssertionError e) {
            // The names read on the last poll are added to the timeout message.
            throw new AssertionError(e.getMessage() + ", shown " + shown);
        }
    }

    private static void layOut(RecyclerView list) {
        // Measuring at most 2000 by 4000 px and then laying out makes the RecyclerView create and
        // bind children for the rows that fit, without a window pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    /** Opens Burger Hub from the suggested stores and taps its tab at this index as the user does; returns the tab's page. */
    private static View openBurgerHubTab(HomeScreen home, int index, Class<? extends Fragment> page) {
        // The tab is clicked through its own view, which goes through TabLayout's click handling
        // as a user's tap does.
        MerchantDetailFragmentV2 store = openSuggestedStore(home, "برجر هب");
        ((TabLayout) store.getView().findViewById(R.id.tabLayout)).getTabAt(index).view.performClick();
        return AppDriver.fragment(home, page).getView();
    }

    /** The row of a list that shows this text, scrolling the list to it as the user swipes. */
    private static View rowWithText(RecyclerView list, String text) {
        // A one-element array lets the lambda keep the row it finds.
        View[] row = new View[1];
        AppDriver.waitFor("a row showing " + text, () -> {
            // Each poll scrolls to every position in turn, lays out and scans the children,
            // stopping after the first position where the text is found. An empty adapter returns
            // false, and the wait repeats.
            for (int at = 0; at < list.getAdapter().getItemCount() && row[0] == null; at++) {
                list.scrollToPosition(at);
                layOut(list);
                for (int i = 0; i < list.getChildCount(); i++)
                    if (AppDriver.hasText(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static int drawableId(ImageView image) {
        // Robolectric's shadow records which resource id the drawable was created from, so hearts
        // are compared by R.drawable id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static List<String> tabs(View storePage) {
        TabLayout tabs = storePage.findViewById(R.id.tabLayout);
        List<String> out = new ArrayList<>();
        // The tab titles are collected in order, as the store screen shows them.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(tabs.getTabAt(i).getText().toString());
        return out;
    }

    private static void pressOk() {
        AppDriver.messageBox().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the OK click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
