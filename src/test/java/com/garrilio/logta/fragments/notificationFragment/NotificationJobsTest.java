/*
 * Drives the Favourites tab, the Notifications tab and push handling under Robolectric. Tests
 * first set up backend state with AppDriver posts and BackendServer ops: sign-ins, favourites,
 * redemptions, gifts, complaints. Then they launch HomeScreen and read the lists back. Pushes are
 * handed straight to MyFirebaseMessagingService.onMessageReceived, and the newest shown
 * notification's PendingIntent is sent to start a new HomeScreen. What the app reports back is
 * read from the backend's inbox for a phone, newest first. Waits poll AppDriver.waitFor on list
 * contents and on whether the latest dialog is a ProgressDialog still showing. Each test signs in
 * with its own phone number.
 */
package com.garrilio.logta.fragments.notificationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.FeedFilterActivity;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.activity.RateStoreActivity;
import com.garrilio.logta.activity.login.PrivacyWebView;
import com.garrilio.logta.activity.profile.PrizeTicketHistoryActivity;
import com.garrilio.logta.fragments.MerchentFragments.MerchantDetailFragmentV2;
import com.garrilio.logta.fragments.favorities.FavoriteListFragment;
import com.garrilio.logta.fragments.favorities.FavoriteParentFragment;
import com.garrilio.logta.fragments.homeFragments.HomeParentFragment;
import com.garrilio.logta.fragments.homeFragments.SearchFragment;
import com.garrilio.logta.services.MyFirebaseMessagingService;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.MyPreferences;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J23-J29: my lists (Favourites tab), notifications and what they open, and push messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotificationJobsTest {
    /**
     * Store names as the rows print them; several tests compare against the same names.
     */
    private static final String BURGER_HUB = "برجر هب", TRATTORIA = "تراتوريا روما", BEAN_BAR = "بين بار", GLOW_SPA = "جلو سبا";
    private static final String IRON_GYM = "آيرون جيم", BOWLING = "سترايك بولينج", OUD_HOUSE = "بيت العود";

    /**
     * Runs before each test so every post and op below has a running backend.
     */
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    // ------------------------------------------------------------------ J23 my lists

    /** J23: the Favourites tab lists my favourites, then points, luxury, public-offer and gift stores; a row opens the store. */
    @Test
    public void favouritesTabListsEachKindOfStoreAndOpensOne() throws Exception {
        // The two favourites set here are what the Favourites kind is expected to list first.
        String token = AppDriver.signIn("966558240001", "سارة", "علي");
        AppDriver.post("set_favorites.json", "token", token, "merchantid", "1", "branchid", "11");
        AppDriver.post("set_favorites.json", "token", token, "merchantid", "3", "branchid", "31");
        HomeScreen home = AppDriver.launchToLoadedHome();
        FavoriteListFragment favourites = openFavourites(home);
        // awaitStores sorts both sides, so only which stores appear is checked, not their order.
        awaitStores(favourites, BURGER_HUB, BEAN_BAR);

        View page = favourites.getView();
        // Each kind button reloads the same list in place; the test waits for each new set before
        // tapping the next.
        page.findViewById(R.id.layoutPoints).performClick();
        awaitStores(favourites, BURGER_HUB, TRATTORIA, GLOW_SPA, BOWLING);
        page.findViewById(R.id.layoutLuxury).performClick();
        awaitStores(favourites, TRATTORIA, GLOW_SPA, OUD_HOUSE);
        page.findViewById(R.id.layoutPublicOffer).performClick();
        awaitStores(favourites, BURGER_HUB, BEAN_BAR, OUD_HOUSE);
        page.findViewById(R.id.layoutGift).performClick();
        // No names waits for an empty list; this member has no gifts.
        awaitStores(favourites);

        page.findViewById(R.id.layoutFavorite).performClick();
        awaitStores(favourites, BURGER_HUB, BEAN_BAR);
        // Opening a store after switching kinds shows that the list was rebuilt with the
        // favourites' rows.
        rowWithText(page.findViewById(R.id.scrollview), BEAN_BAR).performClick();
        // The store screen opens inside FavoriteParentFragment's child fragment manager, so it is
        // looked up there rather than on the activity.
        MerchantDetailFragmentV2 store = AppDriver.findFragment(AppDriver.fragment(home, FavoriteParentFragment.class).getChildFragmentManager(),
                MerchantDetailFragmentV2.class);
        // The details load asynchronously; the category name appearing marks the load as finished.
        AppDriver.waitFor("the store's details", () -> AppDriver.text(store.getView(), R.id.textCategoryName).equals("مقاهي"));
        assertEquals(BEAN_BAR, AppDriver.text(store.getView(), R.id.textMerchantName));
    }

    /** J23: a search with no text does nothing; a keyword and the category filter (FeedFilterActivity) narrow the list. */
    @Test
    public void keywordAndCategoryFilterNarrowTheList() throws Exception {
        // Three favourites, so that both the keyword and the category filter have something to
        // narrow.
        String token = AppDriver.signIn("966558240002", "سارة", "علي");
        AppDriver.post("set_favorites.json", "token", token, "merchantid", "1", "branchid", "11");
        AppDriver.post("set_favorites.json", "token", token, "merchantid", "3", "branchid", "31");
        AppDriver.post("set_favorites.json", "token", token, "merchantid", "5", "branchid", "51");
        HomeScreen home = AppDriver.launchToLoadedHome();
        FavoriteListFragment favourites = openFavourites(home);
        awaitStores(favourites, BURGER_HUB, BEAN_BAR, GLOW_SPA);
        View page = favourites.getView();
        EditText search = page.findViewById(R.id.editSearch);

        // Any search shows a loading dialog, so if the latest dialog is still this same instance,
        // nothing was sent.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        search.setText("  ");
        page.findViewById(R.id.imageSearch).performClick();
        assertSame("no search is sent", lastDialog, ShadowDialog.getLatestDialog());

        // The keyword search runs over the favourites and leaves a single store.
        search.setText("برجر");
        page.findViewById(R.id.imageSearch).performClick();
        awaitStores(favourites, BURGER_HUB);

        // The box is cleared so the category filter alone narrows the list.
        search.setText("");
        page.findViewById(R.id.imageFilter).performClick();
        FeedFilterActivity filter = AppDriver.follow(home, FeedFilterActivity.class);
        // The filter screen is opened with isFilter set to true.
        assertTrue(filter.getIntent().getBooleanExtra("isFilter", false));
        rowWithText(filter.findViewById(R.id.recyclerView), "مقاهي").performClick();
        filter.findViewById(R.id.layoutConfirm).performClick();
        // Hands FeedFilterActivity's result back to home, which applies the chosen category to the
        // list.
        AppDriver.returnResult(home, filter);
        awaitStores(favourites, BEAN_BAR);
    }

    /** J23: a guest who taps the Favourites tab gets the register prompt and stays on the home tab. */
    @Test
    public void guestTappingFavouritesIsAskedToRegister() throws Exception {
        // No sign-in, so this runs as a guest.
        HomeScreen home = AppDriver.launchToLoadedHome();
        bottomBar(home).findViewById(R.id.imageFavorite).performClick();
        assertEquals(home.getString(R.string.id_coupon_free_for_registered), AppDriver.lastMessage());
        // Page 0 of the pager is the home tab; a guest's tap must not move it.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    // ------------------------------------------------------------------ J24-J27 notifications

    /** J24: the tab lists the backend's notices and clears the badge; a link notice opens in PrivacyWebView; a swipe deletes a notice. */
    @Test
    public void notificationsTabListsOpensAndSwipesAwayNotices() throws Exception {
        // member also gives an active membership, which the redemption below needs.
        String phone = "966558240003", token = member(phone);
        // The redemption leads the backend to create the rate-your-visit notice swiped away at the
        // end.
        redeem(token, "6", "61", "6001", "6161");
        // The complaint leads to the support-ticket notice whose link is opened below.
        AppDriver.post("complaint.json", "token", token, "merchantid", "6", "branchid", "61", "complaint", "الجهاز معطل", "title", "سارة علي");
        HomeScreen home = AppDriver.launchToLoadedHome();
        TextView badge = bottomBar(home).findViewById(R.id.textNotification);
        // The badge counts the two notices before the tab is ever opened.
        AppDriver.waitFor("the badge", () -> badge.isShown() && badge.getText().toString().equals("2"));

        RecyclerView list = openNotifications(home);
        // Opening the tab clears the count both on screen and in the static
        // AppConstants.NOTIFICATION_COUNT.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(badge.isShown());
        assertEquals(0, AppConstants.NOTIFICATION_COUNT);

        rowWithText(list, "فتحنا تذكرة دعم لبلاغك.").performClick();
        PrivacyWebView web = AppDriver.follow(home, PrivacyWebView.class);
        // The URL travels to PrivacyWebView as the csURL extra; the test then checks the web view
        // loaded exactly that URL.
        String url = web.getIntent().getStringExtra("csURL");
        assertTrue(url, url.startsWith("https://api.example/pages/ticket/"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());

        // A real touch sequence is used, since the list deletes through a swipe gesture rather
        // than a button.
        swipe(list, rowWithText(list, "كيف كانت زيارتك إلى آيرون جيم؟ قيّمها."));
        AppDriver.waitFor("the row to go", () -> list.getAdapter().getItemCount() == 1);
        // The backend's user record must now count one notification, so the deletion reached the
        // server and not only the list.
        assertTrue(backend.BackendServer.op("user", phone).contains("\"notifications\":1"));
    }

    /** J24: signed in on another device since, the tab shows the register prompt and no spinner stays over it. */
    @Test
    public void signedInElsewhereShowsTheRegisterPromptWithoutASpinner() throws Exception {
        String phone = "966558240015";
        member(phone);
        HomeScreen home = AppDriver.launchToLoadedHome();
        // Signing up and verifying the same phone again from outside the app starts a new session
        // that HomeScreen does not know about.
        AppDriver.post("signup.json", "phone", phone, "os", "2");
        AppDriver.post("verifycode.json", "phone", phone, "code", backend.BackendServer.smsCode(phone));
        bottomBar(home).findViewById(R.id.imageNotification).performClick();
        AppDriver.waitFor("the register prompt", () -> AppDriver.messageBox() != null);
        // Every shown dialog is checked, not just the latest, because the register prompt can be
        // newest while a spinner is still showing underneath.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a spinner stays", d instanceof ProgressDialog && d.isShowing());
    }

    /** J25: a rate_experience notice opens RateStoreActivity, which asks for a star first and then posts stars and comment. */
    @Test
    public void rateNoticeNeedsAStarThenPostsTheRating() throws Exception {
        String phone = "966558240004", token = member(phone);
        redeem(token, "6", "61", "6001", "6161");
        HomeScreen home = AppDriver.launchToLoadedHome();
        // The redemption's rate notice is what opens RateStoreActivity.
        rowWithText(openNotifications(home), "كيف كانت زيارتك إلى آيرون جيم؟ قيّمها.").performClick();
        RateStoreActivity rate = AppDriver.follow(home, RateStoreActivity.class);
        assertEquals(IRON_GYM, AppDriver.text(rate, R.id.textStoreName));

        // Submitting with no star chosen only shows the required-rate message; the activity must
        // stay open.
        rate.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(rate.getString(R.string.id_required_rate), AppDriver.lastMessage());
        assertFalse(rate.isFinishing());

        // Tapping the fourth star sets the rating to 4, which the sent report must carry.
        rate.findViewById(R.id.imageRate4).performClick();
        ((EditText) rate.findViewById(R.id.editFeedback)).setText(" خدمة ممتازة ");
        rate.findViewById(R.id.layoutSubmit).performClick();
        // The activity finishes only after the rating is posted, so isFinishing marks that the
        // send is done.
        AppDriver.waitFor("the rating to be sent", rate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
        // The report is read back from the backend's inbox; the comment arrives trimmed of the
        // spaces typed around it.
        JSONObject sent = inbox(phone, "rating");
        assertEquals("4", sent.getString("ratings"));
        assertEquals("خدمة ممتازة", sent.getString("comments"));
        assertEquals("61", sent.getString("branchid"));
    }

    /** J26: received_gift notices open AcceptGiftPopup; accepting and rejecting reload the list; only the accepted gift is a gift store. */
    @Test
    public void giftNoticesAreAcceptedOrRejectedAndTheAcceptedOneIsAGiftStore() throws Exception {
        String receiver = "966558240006";
        String senderToken = member("966558240005");
        // Two gifts from the same sender; the assertions below expect them to arrive as notices
        // for the two stores used in this test.
        AppDriver.post("gift.json", "token", senderToken, "phone", receiver, "offerid[]", "3002");
        AppDriver.post("gift.json", "token", senderToken, "phone", receiver, "offerid[]", "6001");
        // The receiver signs in after the gifts are sent, so the app runs as the receiver and
        // lists both notices.
        AppDriver.signIn(receiver, "نورة", "سالم");
        HomeScreen home = AppDriver.launchToLoadedHome();
        RecyclerView list = openNotifications(home);

        // openGift matches the store name as part of the row's text, since the notice text holds
        // more than the name.
        Dialog popup = openGift(list, BEAN_BAR);
        assertEquals("أرسل لك سارة علي هدية!", AppDriver.text(popup, R.id.textGiftSendDetail));
        assertEquals(BEAN_BAR, AppDriver.text(popup, R.id.textMerchantName));
        // answer checks that the popup closed and waits until the list has a new adapter, which
        // shows it was reloaded.
        answer(list, popup, R.id.layoutAccept);
        answer(list, openGift(list, IRON_GYM), R.id.layoutReject);
        // A notice that has been answered must open no dialog, so the latest dialog must stay this
        // instance.
        Dialog last = ShadowDialog.getLatestDialog();
        rowWithText(list, BEAN_BAR, true).performClick();
        assertSame("an answered gift opens nothing", last, ShadowDialog.getLatestDialog());

        FavoriteListFragment favourites = openFavourites(home);
        // Only the accepted gift shows up under the gift kind; the rejected one does not.
        favourites.getView().findViewById(R.id.layoutGift).performClick();
        awaitStores(favourites, BEAN_BAR);
    }

    /** J27: a prize notice opens PrizeTicketHistoryActivity with the campaign, its dates and the ticket from the redemption. */
    @Test
    public void prizeNoticeShowsTheCampaignAndMyTicket() throws Exception {
        String token = member("966558240007");
        // This redemption leads to a prize-draw ticket notice.
        redeem(token, "3", "31", "3002", "3131");
        HomeScreen home = AppDriver.launchToLoadedHome();
        View notice = rowWithText(openNotifications(home), "حصلت على تذكرة السحب", true);
        // The first eight-digit run in the notice's first text is kept as the ticket number, to
        // find the same ticket on the history screen.
        Matcher number = Pattern.compile("\\d{8}").matcher(AppDriver.texts(notice).get(0));
        assertTrue(number.find());
        notice.performClick();

        PrizeTicketHistoryActivity history = AppDriver.follow(home, PrizeTicketHistoryActivity.class);
        View screen = history.getWindow().getDecorView();
        // The history screen loads asynchronously; the campaign name showing marks the load as
        // done.
        AppDriver.waitFor("the campaign", () -> AppDriver.text(screen, R.id.textCampaignName).equals("سحب الصيف"));
        // The campaign is fetched from the backend so the dates compare against its actual values
        // instead of fixed strings.
        JSONObject campaign = AppDriver.post("get_history.json", "token", token, "type", "3").getJSONObject("campaign");
        assertEquals(date(campaign.getLong("offer_start")), AppDriver.text(screen, R.id.textStartDate));
        assertEquals(date(campaign.getLong("offer_end")), AppDriver.text(screen, R.id.textEndDate));
        // The ticket row is found by the exact number taken from the notice.
        View ticket = rowWithText(history.findViewById(R.id.recyclerView), "رقم التذكرة: " + number.group());
        assertEquals("من " + BEAN_BAR, AppDriver.text(ticket, R.id.textMerchantName));
    }

    // ------------------------------------------------------------------ J28 receive a push, J29 open it

    /** J28: a data message is counted on the badge, broadcast, reported as "receive" and shown with its HomeScreen intent. */
    @Test
    public void pushIsCountedBroadcastReportedAndShown() throws Exception {
        String phone = "966558240008";
        AppDriver.signIn(phone, "سارة", "علي");
        HomeScreen home = AppDriver.launchToLoadedHome();
        openFavourites(home);          // away from the home page, the receiver updates the badge alone
        TextView badge = bottomBar(home).findViewById(R.id.textNotification);
        // The badge starts hidden because this member has no notices yet.
        assertFalse(badge.isShown());

        // The extra JSON is checked below to reach the notification's intent unchanged.
        String extra = "{\"landing_page\":\"store\",\"merchantid\":\"1\",\"branchid\":\"11\",\"store_name\":\"برجر هب\",\"image\":\"img/push.png\"}";
        push("41", "page", "عرض جديد", "خصم على برجر هب", extra);
        // Idling runs the broadcast receiver that updates the badge before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        // Finds the newest broadcast with this action; the csType extra must carry the push's
        // type.
        Intent broadcast = lastBroadcast("com.garrilio.logta.notification");
        assertEquals("page", broadcast.getStringExtra("csType"));

        Notification shown = notification();
        assertEquals("عرض جديد", shadowOf(shown).getContentTitle().toString());
        assertEquals("خصم على برجر هب", shadowOf(shown).getContentText().toString());
        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent without
        // sending it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeScreen.class.getName(), open.getComponent().getClassName());
        assertEquals("41", open.getStringExtra("id"));
        assertEquals("store", open.getStringExtra("page"));
        assertEquals(extra, open.getStringExtra("data"));

        // The receive report goes out asynchronously, so the test waits for it in the inbox.
        AppDriver.waitFor("the receive status", () -> inboxHas(phone, "push_status"));
        JSONObject status = inbox(phone, "push_status");
        // Three fields joined into one string so a single assertion shows them together.
        assertEquals("41 receive page", status.getString("id") + " " + status.getString("status") + " " + status.getString("type"));
    }

    /** J28: a push whose data carries no type still gets its plain notification. */
    @Test
    public void pushWithoutATypeIsStillShown() throws Exception {
        AppDriver.signIn("966558240014", "سارة", "علي");
        // null type and null extra are left out of the data entirely.
        push("48", null, "لقطة", "عروض جديدة بانتظارك", null);
        assertEquals("عروض جديدة بانتظارك", shadowOf(notification()).getContentText().toString());
    }

    /** J28: a family-member push refreshes the token before its notification is shown. */
    @Test
    public void familyPushRefreshesTheTokenFirst() throws Exception {
        String token = AppDriver.signIn("966558240009", "سارة", "علي");
        push("42", "add_family_member", "لقطة", "أضافك خالد إلى اشتراكه العائلي.", null);
        // The notification appears only after the token refresh, so the test waits for it instead
        // of checking at once.
        AppDriver.waitFor("the notification", () -> !notificationManager().getAllNotifications().isEmpty());
        // The stored token must differ from the one sign-in returned, which shows the refresh
        // happened.
        assertNotEquals(token, new MyPreferences(RuntimeEnvironment.getApplication()).getToken());
        assertEquals("أضافك خالد إلى اشتراكه العائلي.", shadowOf(notification()).getContentText().toString());
    }

    /** J28: a new FCM token is stored and sent to the backend (UpdateDeviceTokenCall). */
    @Test
    public void newDeviceTokenReachesTheBackend() throws Exception {
        String phone = "966558240010";
        AppDriver.signIn(phone, "سارة", "علي");
        // The service is built fresh and onNewToken is called on it directly, as the push library
        // would call it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-0010");
        assertEquals("fcm-token-0010", new MyPreferences(RuntimeEnvironment.getApplication()).getDeviceToken());
        // The token reaches the backend asynchronously; the stored copy above is written before
        // that.
        AppDriver.waitFor("the device token", () -> inboxHas(phone, "device_token"));
        assertEquals("fcm-token-0010", inbox(phone, "device_token").getString("device_token"));
    }

    /** J29: opening an ordinary push goes to the Notifications tab. */
    @Test
    public void openingAPushGoesToTheNotificationsTab() throws Exception {
        String token = member("966558240011");
        // The redemption gives the notices list a row matching the push text.
        redeem(token, "6", "61", "6001", "6161");
        push("43", "rate_experience", "لقطة", "كيف كانت زيارتك إلى آيرون جيم؟ قيّمها.", null);
        // openPush starts a new HomeScreen from the notification's intent rather than reusing an
        // earlier activity.
        HomeScreen home = openPush();
        RecyclerView list = AppDriver.fragment(home, NotificationListFragment.class).getView().findViewById(R.id.scrollview);
        // Used only as a wait: it fails if the row never appears.
        rowWithText(list, "كيف كانت زيارتك إلى آيرون جيم؟ قيّمها.");
        // Page 3 of the pager is the Notifications tab.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** J29: a popup push for the home page shows NotificationPopup and posts the "open" status. */
    @Test
    public void openingAPopupPushShowsThePopupAndReportsOpen() throws Exception {
        String phone = "966558240012";
        AppDriver.signIn(phone, "سارة", "علي");
        push("44", "popup", "لقطة", "عروض الصيف وصلت", "{\"landing_page\":\"home\",\"image\":\"img/summer.png\"}");
        // Waiting for the receive report first means the later wait, which reads the newest
        // push_status, can only pass on the open report.
        AppDriver.waitFor("the receive status", () -> inboxHas(phone, "push_status"));
        HomeScreen home = openPush();
        // popupShown looks for a showing dialog with an imagePopup view, which marks
        // NotificationPopup.
        AppDriver.waitFor("the popup", NotificationJobsTest::popupShown);
        AppDriver.waitFor("the open status", () -> inbox(phone, "push_status").optString("status").equals("open"));
        // A popup for the home landing page leaves the pager on page 0.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** J29: a page push opens its store (J13), also when it replaced an unopened push; a popup push for a category opens it (J9) with the popup. */
    @Test
    public void openingAPagePushOpensTheStoreOrTheCategory() throws Exception {
        AppDriver.signIn("966558240013", "سارة", "علي");
        String cafes = "{\"landing_page\":\"category\",\"category_id\":\"2\",\"category_name\":\"مقاهي\",\"image\":\"img/cafes.png\"}";
        push("45", "popup", "لقطة", "أفضل المقاهي", cafes);
        // This page push is posted second, so openPush, which takes the newest notification, opens
        // it instead of the cafes popup.
        push("46", "page", "لقطة", "جرّب برجر هب", "{\"landing_page\":\"store\",\"merchantid\":\"1\",\"branchid\":\"11\",\"store_name\":\"برجر هب\",\"image\":\"\"}");
        HomeScreen home = openPush();
        // The store opens inside HomeParentFragment's child fragment manager.
        MerchantDetailFragmentV2 store = AppDriver.findFragment(AppDriver.fragment(home, HomeParentFragment.class).getChildFragmentManager(),
                MerchantDetailFragmentV2.class);
        AppDriver.waitFor("the store's details", () -> AppDriver.text(store.getView(), R.id.textCategoryName).equals("مطاعم"));
        assertEquals(BURGER_HUB, AppDriver.text(store.getView(), R.id.textMerchantName));

        // A later popup push becomes the newest notification, and opening it starts another
        // HomeScreen.
        push("47", "popup", "لقطة", "أفضل المقاهي", cafes);
        HomeScreen other = openPush();
        SearchFragment category = AppDriver.fragment(other, SearchFragment.class);
        assertEquals("مقاهي", AppDriver.text(category.getView(), R.id.textCategoryName));
        // Waits for a cafe store to show in the category's result list.
        rowWithText(category.getView().findViewById(R.id.offersScrollview), BEAN_BAR);
        // The category page and the popup both appear for the same push.
        assertTrue(popupShown());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in a member with an active membership; returns the token. */
    private static String member(String phone) throws Exception {
        String token = AppDriver.signIn(phone, "سارة", "علي");
        // Gives the phone an active membership through a backend op, which redemptions need.
        backend.BackendServer.op("setMembership", phone, "1", "30");
        return token;
    }

    /** A redemption at the cashier, as RedeemOfferFragment posts it; the backend makes the notices that follow from it. */
    private static void redeem(String token, String merchant, String branch, String offer, String pin) throws Exception {
        // Posts the redemption as the app would; the backend creates notices that follow from it.
        AppDriver.post("redeem.json", "token", token, "merchantid", merchant, "branchid", branch, "offerid", offer, "type", "1", "pincode", pin);
    }

    private static View bottomBar(HomeScreen home) {
        // bottomPanel holds the tab icons and the notification badge.
        return home.findViewById(R.id.bottomPanel);
    }

    private static FavoriteListFragment openFavourites(HomeScreen home) {
        // Taps the Favourites tab icon; the fragment is then looked up on home.
        bottomBar(home).findViewById(R.id.imageFavorite).performClick();
        return AppDriver.fragment(home, FavoriteListFragment.class);
    }

    /** Taps the Notifications tab and waits for get_notifications.json. */
    private static RecyclerView openNotifications(HomeScreen home) {
        bottomBar(home).findViewById(R.id.imageNotification).performClick();
        // The notifications list's id is scrollview.
        RecyclerView list = AppDriver.fragment(home, NotificationListFragment.class).getView().findViewById(R.id.scrollview);
        // The list counts as loaded once its adapter is set and no progress spinner is the latest
        // dialog.
        AppDriver.waitFor("the notifications", () -> list.getAdapter() != null && !loading());
        return list;
    }

    private static Dialog openGift(RecyclerView list, String store) {
        // Gift notices are matched on part of their text; the popup they open is then the latest
        // dialog.
        rowWithText(list, store, true).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps accept or reject and waits for the list to be reloaded. */
    private static void answer(RecyclerView list, Dialog popup, int button) {
        // The previous adapter is kept so that a reload shows up as a different adapter instance.
        RecyclerView.Adapter<?> before = list.getAdapter();
        popup.findViewById(button).performClick();
        // Accepting or rejecting must close the popup right away, before the reload.
        assertFalse(popup.isShowing());
        AppDriver.waitFor("the list to reload", () -> list.getAdapter() != before && !loading());
    }

    /** Drags a row sideways across the list as a finger does, and lets ItemTouchHelper finish the swipe. */
    private static void swipe(RecyclerView list, View row) {
        // Starts at 90% of the list's width, at the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f, from = list.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 16 ms apart, each 8% of the width further left, reach 10% of the width by the
        // last move.
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from - i * list.getWidth() * 0.08f, y, 0));
        // The finger lifts at 176 ms, 80% of the width left of the start, far enough for
        // ItemTouchHelper to treat it as a swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, from - list.getWidth() * 0.8f, y, 0));
        // Advancing the clock by one second lets ItemTouchHelper finish its animation and remove
        // the row.
        AppDriver.advance(Duration.ofSeconds(1));
    }

    /** Hands the service a data message, as Google's push delivery does on a device; a null type or extra is left out. */
    private static void push(String id, String type, String title, String body, String extra) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("logta@fcm.googleapis.com")
                .addData("id", id).addData("title", title).addData("body", body);
        if (type != null) message.addData("type", type);
        if (extra != null) message.addData("extra", extra);
        // A new service is built for each message and onMessageReceived is called directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    /** Taps the newest notification: the system sends its PendingIntent, which starts the screen. */
    private static HomeScreen openPush() throws Exception {
        // Sending the PendingIntent makes the shadow application record the activity start instead
        // of launching it.
        notification().contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), open.getComponent().getClassName());
        // setup takes the recorded intent through create, start and resume, so HomeScreen reads
        // the push extras as at a real launch.
        return Robolectric.buildActivity(HomeScreen.class, open).setup().get();
    }

    private static org.robolectric.shadows.ShadowNotificationManager notificationManager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Notification notification() {
        List<Notification> all = notificationManager().getAllNotifications();
        assertFalse("no notification shown", all.isEmpty());
        // The last entry is treated as the newest notification.
        return all.get(all.size() - 1);
    }

    private static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the end, so the newest broadcast with that action is returned.
        for (int i = sent.size() - 1; i >= 0; i--) if (action.equals(sent.get(i).getAction())) return sent.get(i);
        throw new AssertionError("no broadcast " + action);
    }

    /** The newest message of this kind that the user's app sent to the backend (reports, push statuses, device tokens). */
    private static JSONObject inbox(String phone, String kind) {
        try {
            // The inbox op returns the messages as a JSON array text, scanned from the end so the
            // newest of the kind wins.
            JSONArray all = new JSONArray(backend.BackendServer.op("inbox", phone));
            for (int i = all.length() - 1; i >= 0; i--) if (all.getJSONObject(i).getString("kind").equals(kind)) return all.getJSONObject(i);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // An empty object when nothing of that kind is there; inboxHas relies on its length of
        // zero.
        return new JSONObject();
    }

    private static boolean inboxHas(String phone, String kind) {
        return inbox(phone, kind).length() > 0;
    }

    /** Whether a NotificationPopup is on screen. */
    private static boolean popupShown() {
        // imagePopup marks a NotificationPopup; isShowing leaves out popups already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.imagePopup) != null) return true;
        return false;
    }

    private static boolean loading() {
        // Only the latest dialog is looked at: a spinner older than the newest dialog does not
        // count.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    private static void awaitStores(FavoriteListFragment favourites, String... names) {
        // Copied into a mutable list so it can be sorted, and sorted so the comparison ignores row
        // order.
        List<String> want = new ArrayList<>(List.of(names));
        want.sort(null);
        RecyclerView list = favourites.getView().findViewById(R.id.scrollview);
        try {
            // Also waits for the spinner to go, so a list still showing the previous kind's rows
            // cannot match by chance.
            AppDriver.waitFor("stores " + want, () -> !loading() && storeNames(list).equals(want));
        } catch (AssertionError e) {
            // On timeout the list is compared once more so the failure shows the actual names.
            assertEquals(want, storeNames(list));
        }
    }

    private static List<String> storeNames(RecyclerView list) {
        // Counts laid-out children, not adapter items, so the list is laid out first to create
        // rows beyond the visible area.
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(AppDriver.text(list.getChildAt(i), R.id.textMerchantName));
        // Sorted to match awaitStores' sorted expectation.
        names.sort(null);
        return names;
    }

    private static View rowWithText(RecyclerView list, String text) {
        return rowWithText(list, text, false);
    }

    /** Waits for the row that shows this text (or, with part, a text containing it). */
    private static View rowWithText(RecyclerView list, String text, boolean part) {
        // A one-element array lets the polling lambda hand the found row back out.
        View[] row = new View[1];
        AppDriver.waitFor("a row showing " + text, () -> {
            // Layout is redone on each poll, so rows bound after a reload are seen.
            layOut(list);
            // The outer loop stops as soon as a row is found, so the first matching row wins.
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++)
                for (String shown : allTexts(list.getChildAt(i)))
                    if (part ? shown.contains(text) : shown.equals(text)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    private static void layOut(RecyclerView list) {
        // Width is the list's own, or 1000 when it has none yet; height may reach 4000 px, enough
        // for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Lays the list out at its measured size, which makes it create child views for the rows.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    }

    /** The texts of all TextViews under v, on screen or not. */
    private static List<String> allTexts(View v) {
        List<String> out = new ArrayList<>();
        // A TextView's own text is added before any children's texts, depth-first.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static String date(long seconds) {
        // Seconds times 1000 gives milliseconds, so 86400 becomes 86,400,000; the date is printed
        // as dd/MM/yyyy in the JVM's default time zone.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(seconds * 1000L));
    }
}
