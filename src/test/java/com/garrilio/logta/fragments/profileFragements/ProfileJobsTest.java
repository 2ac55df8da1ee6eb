/*
 * Robolectric tests that drive the app's Profile tab and the screens it opens, end to end, against
 * a backend that AppDriver starts before each test. Each test seeds server state through
 * backend.BackendServer.op or AppDriver.post, signs in, launches to HomeScreen and then moves
 * through the private helpers at the bottom. Assertions compare on-screen text with the server
 * record, which is read back as a JSONObject from op("user", phone). Most helpers click a view,
 * take ShadowDialog.getLatestDialog() as the loading dialog and wait for it to close, so they must
 * run right after the click that starts the request. Each test uses its own phone number, so
 * server records from one test cannot affect another.
 */
package com.garrilio.logta.fragments.profileFragements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.activity.login.SplashActivity;
import com.garrilio.logta.activity.profile.AddFamilyMemberActivity;
import com.garrilio.logta.activity.profile.FamilyMemberActivity;
import com.garrilio.logta.activity.profile.PersonalInfoActivityV2;
import com.garrilio.logta.activity.profile.RedemptionHistoryActivity;
import com.garrilio.logta.activity.purchase.FreeMemberActivity;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J30-J37: the Profile tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Runs before every test, so each test's op and post calls reach a running backend.
     */
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    /** J30: the profile of a family-membership owner: name, phone, active status, expiry and the add-family link. */
    @Test
    public void profileShowsNameAndMembership() throws Exception {
        String phone = "966569300001";
        // Package "3" is the family package, which is why the add-family link is expected to be
        // visible below.
        HomeScreen home = memberHome(phone, "3");
        View profile = openProfile(home);
        assertEquals("Sara Ali", AppDriver.text(profile, R.id.textName));
        assertTrue(AppDriver.text(profile, R.id.textPhoneNumber).endsWith(phone));
        assertEquals(home.getString(R.string.id_active), AppDriver.text(profile, R.id.textStatus));
        // Expiry is read from the server and formatted with the same CommonMethods helper the
        // screen uses, so the check holds whatever the date format is; endsWith skips the label in
        // front of the date.
        long expiry = new JSONObject(backend.BackendServer.op("user", phone)).getLong("expiry");
        assertTrue(AppDriver.text(profile, R.id.textExpiry).endsWith(CommonMethods.getProfileDateInString(expiry)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.textAddFamilyMember).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.familyMemberLayout).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imageBanner).getVisibility());
    }

    /** J31: the user renames themself, picks Female and turns push off; the server and the profile keep the changes. */
    @Test
    public void personalInfoSavesNamesAndPush() throws Exception {
        String phone = "966569300002";
        // The token is kept for direct post calls that read the server's copy of the personal
        // info.
        String token = AppDriver.signIn(phone, "Sara", "Ali");
        HomeScreen home = AppDriver.launchToHome();
        PersonalInfoActivityV2 info = openPersonalInfo(openProfile(home), home);
        assertEquals(phone, ((EditText) info.findViewById(R.id.editPhoneNumber)).getText().toString());
        ((Switch) info.findViewById(R.id.switchPush)).setChecked(false);
        // Turning the switch off sends a request on its own, with no Apply needed; the test waits
        // for its loading dialog to close before reading the server.
        AppDriver.waitFor("set_push", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", AppDriver.post("get_personal_info.json", "token", token).getString("pushnotification"));
        ((EditText) info.findViewById(R.id.editLastName)).setText("Noor");
        info.findViewById(R.id.textFemale).performClick();
        info.findViewById(R.id.textApply).performClick();
        // Apply finishes the activity once the save returns, so isFinishing marks the point where
        // the server has the new values.
        AppDriver.waitFor("the save", info::isFinishing);
        assertEquals("Noor", new JSONObject(backend.BackendServer.op("user", phone)).getString("last_name"));
        // The exact string, including its unusual casing, is what the server returns after the
        // Female choice.
        assertEquals("FeMale", AppDriver.post("get_personal_info.json", "token", token).getString("gender"));
        // The profile is opened again so it reloads: the first name stays unchanged and the new
        // last name follows it.
        assertEquals("Sara Noor", AppDriver.text(openProfile(home), R.id.textName));
    }

    /** J31's checks: empty names and an invalid email with the email channel on are refused before any request. */
    @Test
    public void personalInfoRefusesEmptyNamesAndBadEmail() throws Exception {
        String phone = "966569300003";
        AppDriver.signIn(phone, "Sara", "Ali");
        HomeScreen home = AppDriver.launchToHome();
        PersonalInfoActivityV2 info = openPersonalInfo(openProfile(home), home);
        EditText first = info.findViewById(R.id.editFirstName), email = info.findViewById(R.id.editEmail);
        // A single space is refused like an empty name, so the check must treat blank text as
        // empty.
        first.setText(" ");
        info.findViewById(R.id.textUpdate).performClick();
        assertEquals(info.getString(R.string.id_first_name_error_message), latestMessage());
        first.setText("Sara");
        email.setText("sara@example.com");
        // Tapping the email row turns the email channel on; only then is the malformed address
        // below validated.
        info.findViewById(R.id.emailLayout).performClick();
        email.setText("sara@");
        info.findViewById(R.id.textUpdate).performClick();
        assertEquals(info.getString(R.string.id_email_error), latestMessage());
        // The server's email stays empty, even though a valid address was typed earlier, which
        // shows that neither tap sent a request.
        assertEquals("", new JSONObject(backend.BackendServer.op("user", phone)).getString("email"));
    }

    /** J30's status rules: an expired member sees "expired", a user who never paid sees "free trial"; neither sees the add-family link. */
    @Test
    public void profileStatusFollowsTheMembership() throws Exception {
        String expired = "966569300004";
        // "-5" sets a membership that ended five days ago, which produces the expired status.
        backend.BackendServer.op("setMembership", expired, "2", "-5");
        AppDriver.signIn(expired, "Omar", "Saad");
        HomeScreen home = AppDriver.launchToHome();
        View profile = openProfile(home);
        assertEquals(home.getString(R.string.id_membership_expired), AppDriver.text(profile, R.id.textStatus));
        assertEquals(View.GONE, profile.findViewById(R.id.textAddFamilyMember).getVisibility());

        // A second user signs in within the same test, and a fresh launch shows that user's
        // profile in place of the first.
        AppDriver.signIn("966569300005", "Huda", "Fahad");
        home = AppDriver.launchToHome();
        profile = openProfile(home);
        assertEquals(home.getString(R.string.id_free_trial), AppDriver.text(profile, R.id.textStatus));
        assertEquals(View.GONE, profile.findViewById(R.id.textAddFamilyMember).getVisibility());
    }

    /** J30: a company member sees the company's welcome instead of the default banner. */
    @Test
    public void companyUserSeesTheCompanyBanner() throws Exception {
        String token = AppDriver.signIn("966569300006", "Lina", "Adel");
        // The company code is verified on the server before launch, so the first profile load
        // already carries the company data.
        AppDriver.post("verify_member.json", "token", token, "member_code", "GLOBEX2024", "type", "company");
        HomeScreen home = AppDriver.launchToHome();
        View profile = openProfile(home);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.companyUserView).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.imageBanner).getVisibility());
        // The welcome text is compared literally with what the backend holds for this company.
        assertEquals("أهلاً فريق جلوبكس!", AppDriver.text(profile, R.id.textWelcome));
    }

    /** J32: an offer redeemed at a branch (J18) is listed in the redemption history. */
    @Test
    public void redemptionHistoryListsARedemption() throws Exception {
        String phone = "966569300007";
        // A live 30-day membership is set up before the redemption, which is posted straight to
        // the server instead of going through the offer screens.
        backend.BackendServer.op("setMembership", phone, "2", "30");
        String token = AppDriver.signIn(phone, "Sara", "Ali");
        AppDriver.post("redeem.json", "token", token, "offerid", "1001", "type", "1", "merchantid", "1", "branchid", "11", "pincode", "1111");
        HomeScreen home = AppDriver.launchToHome();
        openProfile(home).findViewById(R.id.redemHistoryLayout).performClick();
        RedemptionHistoryActivity history = AppDriver.follow(home, RedemptionHistoryActivity.class);
        // The history loads asynchronously, so the test waits for the count label to read "1".
        AppDriver.waitFor("get_history", () -> AppDriver.text(history, R.id.textRedeemCount).equals("1"));
        // endsWith skips the label before the package name.
        assertTrue(AppDriver.text(history, R.id.textRedeem).endsWith("اشتراك سنوي"));
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Rows appear only after the adapter binds the loaded data, so the test waits for exactly
        // one child.
        AppDriver.waitFor("the row", () -> rows.getChildCount() == 1);
        assertEquals("برجر هب", AppDriver.text(rows.getChildAt(0), R.id.textMerchantName));
        // The saving is checked by its trailing amount, with the currency or label in front left
        // out.
        assertTrue(AppDriver.text(rows.getChildAt(0), R.id.textSaving).endsWith(" 35"));
    }

    /** J33: the invite screen shows the code and message, copies and shares it, and the code can be changed. */
    @Test
    public void inviteFriendsAndChangeThePromoCode() throws Exception {
        String phone = "966569300008";
        AppDriver.signIn(phone, "Sara", "Ali");
        HomeScreen home = AppDriver.launchToHome();
        FreeMemberActivity invite = openInvite(home);
        String code = new JSONObject(backend.BackendServer.op("user", phone)).getString("promo");
        assertEquals(code, AppDriver.text(invite, R.id.textPromoCode));
        // The same message is expected in both the clipboard and the share intent, built from the
        // code the server stored.
        String message = "Join Logta with my code " + code + " and save on your membership.";
        invite.findViewById(R.id.imageCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(invite.getString(R.string.id_promo_code_copy), ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.imageShare).performClick();
        // Share starts a chooser; the actual text intent sits inside its EXTRA_INTENT extra.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The popup is taken as the latest dialog right after the tap that opens it.
        Dialog popup = openPromoPopup(invite);
        ((EditText) popup.findViewById(R.id.editPromoCode)).setText("@PRF933");
        popup.findViewById(R.id.layoutUpdatePromo).performClick();
        // There are two waits in turn: the popup closes once change_promo returns, then a
        // get_promo_text reload shows its own loading dialog, which must close before the label is
        // read.
        AppDriver.waitFor("change_promo", () -> !popup.isShowing());
        AppDriver.waitFor("get_promo_text", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("@PRF933", AppDriver.text(invite, R.id.textPromoCode));
        assertEquals("@PRF933", new JSONObject(backend.BackendServer.op("user", phone)).getString("promo"));
    }

    /** J33's check: the new code keeps its leading "@" and needs 4 to 10 characters after it. */
    @Test
    public void newPromoCodeMustBeAtAndFourToTenCharacters() throws Exception {
        String phone = "966569300009";
        AppDriver.signIn(phone, "Sara", "Ali");
        FreeMemberActivity invite = openInvite(AppDriver.launchToHome());
        String code = AppDriver.text(invite, R.id.textPromoCode);
        Dialog popup = openPromoPopup(invite);
        EditText edit = popup.findViewById(R.id.editPromoCode);
        // Text typed without the leading "@" is replaced, leaving only the "@" prefix in the
        // field.
        edit.setText("ABCD");
        assertEquals("@", edit.getText().toString());
        // "@ABC" has 3 characters after the "@", one too few; "@ABCDEFGHIJK" has 11, one too many.
        for (String wrong : new String[]{"@ABC", "@ABCDEFGHIJK"}) {
            edit.setText(wrong);
            popup.findViewById(R.id.layoutUpdatePromo).performClick();
            assertEquals(invite.getString(R.string.id_correct_promo), latestMessage());
        }
        // After both refusals the popup stays open and the server keeps the original code.
        assertTrue(popup.isShowing());
        assertEquals(code, new JSONObject(backend.BackendServer.op("user", phone)).getString("promo"));
    }

    /** J34: the owner of a family membership adds a member, then removes them after confirming. */
    @Test
    public void familyMemberAddedAndRemoved() throws Exception {
        String phone = "966569300010";
        HomeScreen home = memberHome(phone, "3");
        FamilyMemberActivity family = openFamily(home);
        // The number is given without the 966 prefix, and the list is expected to show it with 966
        // in front.
        addFamilyMember(family, "Mona", "569300011");
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        // Three rows means one member plus the add row and the intro; checking textName also makes
        // sure row 0 is bound as a member row.
        AppDriver.waitFor("the new member", () -> rows.getChildCount() == 3 && rows.getChildAt(0).findViewById(R.id.textName) != null);
        assertEquals("Mona", AppDriver.text(rows.getChildAt(0), R.id.textName));
        assertEquals("966569300011", AppDriver.text(rows.getChildAt(0), R.id.textPhoneNumber));

        rows.getChildAt(0).findViewById(R.id.imageDelete).performClick();
        // Removal goes through only after the confirmation's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows means only the add row and the intro remain, and row 0 no longer has a member
        // name.
        AppDriver.waitFor("the removal", () -> rows.getChildCount() == 2 && rows.getChildAt(0).findViewById(R.id.textName) == null);
        // The removed member's server record loses its paid status.
        assertEquals("0", new JSONObject(backend.BackendServer.op("user", "966569300011")).getString("paid_member"));
    }

    /** J34: a number typed with its leading zero adds the member under 966 and the number without the zero. */
    @Test
    public void familyMemberTypedWithALeadingZero() throws Exception {
        FamilyMemberActivity family = openFamily(memberHome("966569300020", "3"));
        addFamilyMember(family, "Mona", "0569300021");
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        AppDriver.waitFor("the new member", () -> rows.getChildCount() == 3 && rows.getChildAt(0).findViewById(R.id.textName) != null);
        assertEquals("966569300021", AppDriver.text(rows.getChildAt(0), R.id.textPhoneNumber));
        // The new member's record is marked paid, so the membership reaches them under the
        // normalised number.
        assertEquals("1", new JSONObject(backend.BackendServer.op("user", "966569300021")).getString("paid_member"));
    }

    /** J34's rules: an invalid phone is refused, and at the package's limit (3) the add row goes, and the profile's link at the next start. */
    @Test
    public void familyLimitAndInvalidPhone() throws Exception {
        String phone = "966569300012";
        // The family package allows three members; two are added directly on the server so that
        // one more add reaches the limit.
        backend.BackendServer.op("setMembership", phone, "3", "30");
        String token = AppDriver.signIn(phone, "Sara", "Ali");
        AppDriver.post("add_family_member.json", "token", token, "phone", "966569300013", "name", "Mona");
        AppDriver.post("add_family_member.json", "token", token, "phone", "966569300014", "name", "Nora");
        HomeScreen home = AppDriver.launchToHome();
        FamilyMemberActivity family = openFamily(home);
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        // Four items means two members, the add row and the intro.
        AppDriver.waitFor("two members, the add row and the intro", () -> rows.getAdapter().getItemCount() == 4);

        AddFamilyMemberActivity add = startAddingFamilyMember(family, rows);
        ((EditText) add.findViewById(R.id.editPhoneNumber)).setText("123");
        add.findViewById(R.id.layoutSave).performClick();
        assertEquals(add.getString(R.string.id_phone_number_error_message), latestMessage());
        // The add screen is closed without returning a result, so the list is left as it was.
        add.finish();

        addFamilyMember(family, "Reem", "569300015");
        // Position 2 held the add row; once the third member arrives, it holds a member row, and
        // the count stays 4 because the add row is gone.
        AppDriver.waitFor("a third member in place of the add row",
                () -> rows.getAdapter().getItemViewType(2) == FamilyMemberActivity.FamilyMembersAdapter.familyMemberRow);
        assertEquals(4, rows.getAdapter().getItemCount());
        // A new launch is needed, because the profile link only reflects the limit when the app
        // starts again.
        assertEquals(View.GONE, openProfile(AppDriver.launchToHome()).findViewById(R.id.textAddFamilyMember).getVisibility());
    }

    /** J35: choosing English stores it, restarts the app, and the screens and the server's texts come in English. */
    @Test
    public void changeLanguageToEnglishRestartsInEnglish() throws Exception {
        AppDriver.signIn("966569300016", "Sara", "Ali");
        HomeScreen home = AppDriver.launchToHome();
        // Before the change, the home layout shows its Arabic label.
        assertTrue(AppDriver.texts(home.findViewById(R.id.homeLayout)).contains("الرئيسية"));
        // The finally block puts Arabic back so later tests start in the default language.
        try {
            openProfile(home).findViewById(R.id.layoutChangeLanguage).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.layoutEnglish).performClick();
            // The choice is stored as soon as English is tapped, before the restart is confirmed.
            assertEquals("en", new MyPreferences(home).getAppLanguage());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the restart the confirmation posted, so the splash
            // activity gets started.
            shadowOf(Looper.getMainLooper()).idle();
            SplashActivity splash = AppDriver.follow(home, SplashActivity.class);
            // The clock is moved three seconds so the splash can go on to HomeScreen.
            AppDriver.advance(Duration.ofSeconds(3));
            HomeScreen restarted = AppDriver.follow(splash, HomeScreen.class);
            // The city name comes from the server, so the test waits until it arrives in English.
            AppDriver.waitFor("the city in English", () -> AppDriver.texts(restarted.getWindow().getDecorView()).contains("Riyadh"));
            assertTrue(AppDriver.texts(restarted.findViewById(R.id.homeLayout)).contains("Home"));
            assertEquals("Free trial", AppDriver.text(openProfile(restarted), R.id.textStatus));
        } finally {
            // Both the stored preference and the applied locale are reset; resetting only the
            // preference would leave the current configuration in English.
            new MyPreferences(home).setAppLanguage("ar");
            CommonMethods.updateAppLanguage(home);
        }
    }

    /** J36: a member cancels after confirming; home is shown with the renew banner, the profile says expired and cancel is gone. */
    @Test
    public void cancelSubscription() throws Exception {
        String phone = "966569300017";
        HomeScreen home = memberHome(phone, "2");
        Dialog account = openSubscriptionDialog(openProfile(home));
        // The account dialog shows the version label followed by the app's version number.
        assertEquals(home.getString(R.string.id_version) + " 1.2.1", AppDriver.text(account, R.id.textAppVersion));
        account.findViewById(R.id.textCancelSubscription).performClick();
        // The cancellation happens only after the confirmation's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager tabs = home.findViewById(R.id.viewPager);
        // After cancelling, the app switches the pager back to the home tab.
        AppDriver.waitFor("the home tab", () -> tabs.getCurrentItem() == 0);
        AppDriver.waitFor("the renew banner", () -> home.getString(R.string.id_renew_membership).equals(AppDriver.text(home, R.id.textAlertBanner)));
        View profile = openProfile(home);
        assertEquals(home.getString(R.string.id_membership_expired), AppDriver.text(profile, R.id.textStatus));
        // When the dialog is opened again, the cancel option is hidden because the membership is
        // now expired.
        assertEquals(View.GONE, openSubscriptionDialog(profile).findViewById(R.id.textCancelSubscription).getVisibility());
    }

    /** J36's rule: a user who never paid (status "0") is not offered a cancellation. */
    @Test
    public void freeUserIsNotOfferedCancel() throws Exception {
        AppDriver.signIn("966569300018", "Sara", "Ali");
        Dialog account = openSubscriptionDialog(openProfile(AppDriver.launchToHome()));
        assertEquals(View.GONE, account.findViewById(R.id.textCancelSubscription).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.textSignout).getVisibility());
    }

    /** J37: sign out ends the session on the server and here, and the Home tab shows a guest. */
    @Test
    public void signOutReturnsHomeAsAGuest() throws Exception {
        String phone = "966569300019";
        AppDriver.signIn(phone, "Sara", "Ali");
        HomeScreen home = AppDriver.launchToHome();
        openSubscriptionDialog(openProfile(home)).findViewById(R.id.textSignout).performClick();
        ViewPager tabs = home.findViewById(R.id.viewPager);
        AppDriver.waitFor("the home tab", () -> tabs.getCurrentItem() == 0);
        // Sign-out clears the token stored on the device and the session held on the server.
        assertEquals("", new MyPreferences(home).getToken());
        assertEquals("", new JSONObject(backend.BackendServer.op("user", phone)).getString("session"));
        AppDriver.waitFor("the guest banner", () -> home.getString(R.string.id_register_and_get_trial).equals(AppDriver.text(home, R.id.textAlertBanner)));
        // A guest tapping the Profile tab gets a message instead of the profile page.
        home.findViewById(R.id.imageProfile).performClick();
        assertEquals(home.getString(R.string.id_coupon_free_for_registered), latestMessage());
    }

    /** Signs Sara Ali in with a membership of that package (2 annual, 3 family) for 30 days, and launches the app to home. */
    private static HomeScreen memberHome(String phone, String pkg) throws Exception {
        // The membership is set before sign-in so the first profile load already sees it.
        backend.BackendServer.op("setMembership", phone, pkg, "30");
        AppDriver.signIn(phone, "Sara", "Ali");
        return AppDriver.launchToHome();
    }

    /** Taps the bottom bar's Profile tab and waits for get_profile.json; returns the profile page's view. */
    private static View openProfile(HomeScreen home) {
        home.findViewById(R.id.imageProfile).performClick();
        // The dialog is captured right after the tap, so it is the loading dialog for this
        // request.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppDriver.waitFor("the profile", () -> !loading.isShowing());
        // The fragment's view is returned, so callers look up the profile's rows in it.
        return AppDriver.fragment(home, ProfileFragmentV2.class).getView();
    }

    /**
     * Opens personal info from an already loaded profile view, follows the started activity and
     * waits for its get_personal_info loading dialog.
     */
    private static PersonalInfoActivityV2 openPersonalInfo(View profile, HomeScreen home) {
        profile.findViewById(R.id.personalInfoLayout).performClick();
        PersonalInfoActivityV2 info = AppDriver.follow(home, PersonalInfoActivityV2.class);
        AppDriver.waitFor("get_personal_info", () -> !ShadowDialog.getLatestDialog().isShowing());
        return info;
    }

    /**
     * Unlike openPersonalInfo, this opens the profile itself before tapping the invitation row.
     */
    private static FreeMemberActivity openInvite(HomeScreen home) {
        openProfile(home).findViewById(R.id.invitationLayout).performClick();
        FreeMemberActivity invite = AppDriver.follow(home, FreeMemberActivity.class);
        AppDriver.waitFor("get_promo_text", () -> !ShadowDialog.getLatestDialog().isShowing());
        return invite;
    }

    /**
     * Returns the latest dialog, which right after this tap is the promo popup.
     */
    private static Dialog openPromoPopup(FreeMemberActivity invite) {
        invite.findViewById(R.id.layoutChoosePromo).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Goes through the profile's add-family link, so it only works for a family-package owner who
     * is still under the limit.
     */
    private static FamilyMemberActivity openFamily(HomeScreen home) {
        openProfile(home).findViewById(R.id.textAddFamilyMember).performClick();
        FamilyMemberActivity family = AppDriver.follow(home, FamilyMemberActivity.class);
        AppDriver.waitFor("list_family_members", () -> !ShadowDialog.getLatestDialog().isShowing());
        return family;
    }

    /** Taps the list's add row (after the members) and returns the add screen, on a phone in Saudi Arabia. */
    private static AddFamilyMemberActivity startAddingFamilyMember(FamilyMemberActivity family, RecyclerView rows) {
        // The network country is set on the shadow before the add screen starts, so that screen
        // sees it from the beginning.
        shadowOf(family.getSystemService(TelephonyManager.class)).setNetworkCountryIso("sa");
        // The add row is second to last, with the intro after it; with 4 items it is at position
        // 2.
        int addRow = rows.getAdapter().getItemCount() - 2;
        // Scrolling first makes the row bound, so a view holder exists for the click.
        rows.scrollToPosition(addRow);
        AppDriver.waitFor("the add row", () -> rows.findViewHolderForAdapterPosition(addRow) != null);
        rows.findViewHolderForAdapterPosition(addRow).itemView.performClick();
        return AppDriver.follow(family, AddFamilyMemberActivity.class);
    }

    /** Adds a member on the add screen and hands its result back to the list. */
    private static void addFamilyMember(FamilyMemberActivity family, String name, String localPhone) {
        AddFamilyMemberActivity add = startAddingFamilyMember(family, family.findViewById(R.id.recyclerView));
        ((EditText) add.findViewById(R.id.editName)).setText(name);
        ((EditText) add.findViewById(R.id.editPhoneNumber)).setText(localPhone);
        add.findViewById(R.id.layoutSave).performClick();
        // Saving finishes the add screen once add_family_member returns; its result is then handed
        // to the list by hand so the list can refresh.
        AppDriver.waitFor("add_family_member", add::isFinishing);
        AppDriver.returnResult(family, add);
    }

    /**
     * Returns the latest dialog, which right after this tap is the account and subscription
     * dialog.
     */
    private static Dialog openSubscriptionDialog(View profile) {
        profile.findViewById(R.id.manageSubscriptionLayout).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Validation errors here appear as alert dialogs, so their message text is read through the
     * shadow of the latest one.
     */
    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
