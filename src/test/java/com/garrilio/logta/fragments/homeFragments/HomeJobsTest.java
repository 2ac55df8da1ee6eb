package com.garrilio.logta.fragments.homeFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.activity.login.IntroActivity;
import com.garrilio.logta.activity.login.PhoneNumber;
import com.garrilio.logta.classes.LocationInfo;
import com.garrilio.logta.fragments.MerchentFragments.MerchantDetailFragmentV2;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J2-J4, J42-J45: the home screen, location and the nearest store, and what home offers besides. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeJobsTest {
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    /** The backend and the app's statics outlive a test: put back what these tests change. */
    @After
    public void restore() {
        backend.BackendServer.op("setting", "version", "5");
        backend.BackendServer.op("campaign", "900", "on");
        AppConstants.locationInfo = new LocationInfo();
    }

    /** J2: a guest's home shows the city, the categories with the online tile last, the store strips, the campaign and the prompts. */
    @Test
    public void homeShowsCityCategoriesStoresAndCampaign() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        RecyclerView tiles = home.findViewById(R.id.recyclerViewCategories);
        AppDriver.waitFor("the category tiles", () -> tiles.getAdapter().getItemCount() > 1);
        assertEquals("الرياض", AppDriver.text(home, R.id.textCityName));
        assertEquals(List.of("مطاعم", "مقاهي", "تجميل وسبا", "لياقة", "ترفيه", "تسوق", "كوبونات أونلاين"), names(tiles, R.id.textCategoryName));
        RecyclerView stores = home.findViewById(R.id.suggestedStoresScrollView);
        assertEquals(List.of("بين بار", "سترايك بولينج"), names(stores, R.id.textStoreName));
        home.findViewById(R.id.textSuggestedStores).performClick();
        assertEquals(List.of("برجر هب", "تراتوريا روما", "جلو سبا", "سترايك بولينج"), names(stores, R.id.textStoreName));
        assertEquals("شارك في السحب", AppDriver.text(home, R.id.textCampaignButton));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.imagePager)).getAdapter().getCount());
        assertEquals(home.getString(R.string.id_register_and_get_trial), AppDriver.text(home, R.id.textAlertBanner));
        assertEquals(View.GONE, home.findViewById(R.id.layoutRegister).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.textNotification).getVisibility());

        MyPreferences preferences = new MyPreferences(home);
        assertEquals("966500000000", preferences.getWhatsappNumber());
        assertEquals("الرياض", preferences.getDefaultCity().csName);
    }

    /** J2: without a campaign, a guest is asked to register and a member without a package to buy or enter a promo code; a campaign hides both. */
    @Test
    public void callToActionFollowsTheMembership() throws Exception {
        backend.BackendServer.op("campaign", "900", "off");
        HomeScreen guest = loadedHome();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.layoutRegister).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.layoutBuyMembership).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.textCampaignButton).getVisibility());
        guest.findViewById(R.id.layoutRegister).performClick();
        AppDriver.follow(guest, PhoneNumber.class);

        String phone = "966572000002";
        redeemOnce(AppDriver.signIn(phone, "Huda", "Omar"));
        HomeScreen member = loadedHome();
        assertEquals(View.GONE, member.findViewById(R.id.layoutRegister).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.layoutBuyMembership).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.layoutPromoCode).getVisibility());
        assertEquals(member.getString(R.string.id_buy_or_promo_code), AppDriver.text(member, R.id.textAlertBanner));
        assertEquals("1", AppDriver.text(member, R.id.textNotification));
        assertEquals(View.VISIBLE, member.findViewById(R.id.textNotification).getVisibility());
        assertEquals(3, ((ViewPager) member.findViewById(R.id.imagePager)).getAdapter().getCount());

        backend.BackendServer.op("campaign", "900", "on");
        reloadHome(member);
        assertEquals("شارك في السحب", AppDriver.text(member, R.id.textCampaignButton));
        assertEquals(View.GONE, member.findViewById(R.id.layoutBuyMembership).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.layoutPromoCode).getVisibility());
    }

    /** J2: after the phone is turned, the rebuilt home screen still handles back: on the home tab it leaves the app. */
    @Test
    public void turnedHomeScreenStillLeavesOnBack() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.advance(Duration.ofSeconds(3));
        ActivityController<HomeScreen> screen = Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup();
        RuntimeEnvironment.setQualifiers("+land");
        HomeScreen home = screen.configurationChange().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** J3: with the location known at launch, the first home screen offers the closest store; tapping it opens the store. */
    @Test
    public void nearestStoreIsOfferedAtLaunch() throws Exception {
        freshProcess();
        LocationManager locations = allowLocation();
        HomeScreen home = AppDriver.launchToHome();
        shadowOf(locations).simulateLocation(fix(24.6952, 46.6853));
        Dialog nearest = AppDriver.waitForDialog("the nearest store", R.id.storeNameText);
        assertEquals("برجر هب", AppDriver.text(nearest, R.id.storeNameText));
        assertEquals("خصم حتى 50%", AppDriver.text(nearest, R.id.storeSaveUpTp));
        assertEquals("500M", AppDriver.text(nearest, R.id.storeMerchantDistance));
        nearest.findViewById(R.id.nearestStoreDialogueLayout).performClick();
        assertFalse(nearest.isShowing());
        MerchantDetailFragmentV2 store = AppDriver.fragment(home, MerchantDetailFragmentV2.class);
        AppDriver.waitFor("the store", () -> AppDriver.text(store.getView(), R.id.textMerchantName).equals("برجر هب"));
    }

    /** J4: the permission popup leads to the system request; the fix is then reported for the signed-in user once home loads. */
    @Test
    public void grantedLocationIsReported() throws Exception {
        String phone = "966572000004";
        AppDriver.signIn(phone, "Saad", "Ali");
        LocationManager locations = gpsOn();
        HomeScreen home = AppDriver.launchToHome();
        AppDriver.waitForDialog("the permission popup", R.id.layoutGrantAccess).findViewById(R.id.layoutGrantAccess).performClick();
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        shadowOf(locations).simulateLocation(fix(21.4858, 39.1925));
        AppDriver.waitFor("the fix", () -> AppConstants.locationInfo.getLatitude() == 21.4858);

        reloadHome(home);
        AppDriver.waitFor("set_user_location.json", () -> backend.BackendServer.op("user", phone).contains("\"lat\":21.4858"));
        reloadHome(home);
        assertEquals("جدة", AppDriver.text(home, R.id.textCityName));
    }

    /** J4: a denied permission request is explained. */
    @Test
    public void deniedLocationIsExplained() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        AppDriver.waitForDialog("the permission popup", R.id.layoutGrantAccess).findViewById(R.id.layoutGrantAccess).performClick();
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertEquals("تم رفض إذن الموقع. يمكنك تفعيله من إعدادات التطبيق.", AppDriver.lastMessage());
    }

    /** J42: a newer version offers the store page; after "remind me later" the prompt stays away for the day. */
    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        backend.BackendServer.op("setting", "version", "6");
        HomeScreen home = AppDriver.launchToHome();
        Dialog update = AppDriver.waitForDialog("the update prompt", R.id.layoutUpdate);
        update.findViewById(R.id.layoutUpdate).performClick();
        assertEquals("market://details?id=com.garrilio.logta", shadowOf(home).getNextStartedActivity().getDataString());

        reloadHome(home);
        Dialog again = AppDriver.showingDialog(R.id.layoutUpdate);
        assertTrue(again != null && again != update);
        View later = again.findViewById(R.id.textRemindMeLater);
        Rect shown = new Rect();
        assertTrue("remind me later is cut off", later.getGlobalVisibleRect(shown) && shown.height() == later.getHeight());
        later.performClick();
        reloadHome(home);
        assertNull(AppDriver.showingDialog(R.id.layoutUpdate));
    }

    /** J43: after a new redemption the rate prompt appears; "like" leads to the store page and records the rating. */
    @Test
    public void likingTheAppOpensTheStorePage() throws Exception {
        redeemOnce(AppDriver.signIn("966572000043", "Lama", "Nasser"));
        HomeScreen home = AppDriver.launchToHome();
        AppDriver.waitForDialog("the rate prompt", R.id.layoutLike).findViewById(R.id.layoutLike).performClick();
        AppDriver.showingDialog(R.id.layoutGo).findViewById(R.id.layoutGo).performClick();
        assertEquals("market://details?id=com.garrilio.logta", shadowOf(home).getNextStartedActivity().getDataString());
        MyPreferences preferences = new MyPreferences(home);
        assertTrue(preferences.getIsRatePopupShow());
        assertEquals(1, preferences.getRedeemCount());
    }

    /** J43: "dislike" takes feedback and posts it; empty feedback is refused. */
    @Test
    public void dislikingTheAppSendsFeedback() throws Exception {
        String phone = "966572000044";
        redeemOnce(AppDriver.signIn(phone, "Nora", "Fahad"));
        AppDriver.launchToHome();
        AppDriver.waitForDialog("the rate prompt", R.id.layoutDislike).findViewById(R.id.layoutDislike).performClick();
        Dialog form = AppDriver.showingDialog(R.id.editFeedback);
        form.findViewById(R.id.layoutDone).performClick();
        assertEquals("يرجى كتابة ملاحظاتك.", AppDriver.lastMessage());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.editFeedback)).setText("الخريطة بطيئة");
        form.findViewById(R.id.layoutDone).performClick();
        AppDriver.waitFor("feedback.json", () -> backend.BackendServer.op("inbox", phone).contains("\"complaint\":\"الخريطة بطيئة\""));
        assertFalse(form.isShowing());
    }

    /** J44: the WhatsApp button opens a chat with the support number. */
    @Test
    public void whatsAppButtonOpensAChat() throws Exception {
        HomeScreen home = loadedHome();
        home.findViewById(R.id.layoutWhatsApp).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=966500000000", chat.getDataString());
    }

    /** J45: the city name opens the city info screen. */
    @Test
    public void cityNameOpensCityInfo() throws Exception {
        HomeScreen home = loadedHome();
        home.findViewById(R.id.cityNameLayout).performClick();
        CityInfoActivity info = AppDriver.follow(home, CityInfoActivity.class);
        assertTrue(AppDriver.hasText(info.getWindow().getDecorView(), info.getString(R.string.id_city_info_text)));
        info.findViewById(R.id.imageBack).performClick();
        assertTrue(info.isFinishing());
    }

    /** J45: the intro pages through three slides; Skip goes home and Start to the phone number screen. */
    @Test
    public void introSkipsHomeOrStartsSignIn() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager slides = intro.findViewById(R.id.view_pager);
        assertEquals(3, slides.getAdapter().getCount());
        slides.setCurrentItem(2);
        intro.findViewById(R.id.layoutStart).performClick();
        AppDriver.follow(intro, PhoneNumber.class);
        intro.findViewById(R.id.textSkip).performClick();
        HomeScreen home = AppDriver.follow(intro, HomeScreen.class);
        assertTrue(intro.isFinishing());
        AppDriver.waitFor("the home screen", () -> AppDriver.text(home, R.id.textCityName).equals("الرياض"));
    }

    // ------------------------------------------------------------------ helpers

    /** Launches to home and waits for home.json. */
    private static HomeScreen loadedHome() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        AppDriver.waitFor("the home screen", () -> ((RecyclerView) home.findViewById(R.id.recyclerViewCategories)).getAdapter().getItemCount() > 1
                && !progressShowing());
        return home;
    }

    /** Taps the Home tab, which loads home.json again, and waits until the reply is shown. */
    private static void reloadHome(HomeScreen home) {
        RecyclerView tiles = home.findViewById(R.id.recyclerViewCategories);
        RecyclerView.Adapter<?> shown = tiles.getAdapter();
        home.findViewById(R.id.imageHome).performClick();
        AppDriver.waitFor("home.json again", () -> tiles.getAdapter() != shown);
    }

    /** The first home screen of a new app process: HomeScreen counts home screens in a static. */
    private static void freshProcess() throws Exception {
        java.lang.reflect.Field counter = HomeScreen.class.getDeclaredField("isFromStartCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
    }

    /** Location permission granted and GPS on, as on a phone where the user allowed it before. */
    private static LocationManager allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return gpsOn();
    }

    private static LocationManager gpsOn() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locations;
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The user's answer to the system permission dialog that the app asked for last. */
    private static void answerPermission(HomeScreen home, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(request.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    /** One free trial redemption at Burger Hub, which raises redeem_count and leaves one unread notification. */
    private static void redeemOnce(String token) throws Exception {
        AppDriver.post("redeem.json", "token", token, "merchantid", "1", "branchid", "11", "offerid", "1001", "type", "1", "pincode", "1111");
    }

    private static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** The text of the view with this id in each row of a list, in order, as the list's adapter binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> names(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(AppDriver.text(row.itemView, id));
        }
        return out;
    }
}
