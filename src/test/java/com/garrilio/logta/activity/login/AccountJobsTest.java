/*
 * Drives the sign-in and account screens through Robolectric the way a user would: it taps only
 * views that are visible and enabled, and it reads and closes alerts. BackendServer supplies SMS
 * and activation codes and reports what the server stored. awaitStarted runs the main looper until
 * a screen starts the next activity, then builds it. tap, type and enterCode act on the built
 * screen, and alertMessage and clickAlert handle the alerts. The java.util.Timer of each built SMS
 * and activation screen is collected so that @After can cancel it.
 */
package com.garrilio.logta.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.MyPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import backend.BackendServer;

/**
 * The account jobs: J5 sign in with phone number and SMS code, J6 complete a new profile, J7 join
 * as an employee or a student, J8 ask to onboard a company or school. Each test uses its own phone
 * number, since the backend stand-in keeps its users for the whole test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Filled by awaitStarted with each built SMSCodeActivity's timer and each non-null
     * ActivationActivity timer. JUnit makes a new instance per test, so this list starts empty
     * every time.
     */
    private final List<Timer> countdowns = new ArrayList<>();
    private Context app;
    private MyPreferences preferences;

    @Before
    public void startBackend() {
        AppDriver.startBackend();
        // Robolectric gives each test a fresh application, so app and preferences are taken again
        // before every test.
        app = RuntimeEnvironment.getApplication();
        preferences = new MyPreferences(app);
    }

    /** The SMS and activation screens count down on java.util.Timer threads that would outlive the test. */
    @After
    public void stopCountdowns() {
        for (Timer t : countdowns) t.cancel();
    }

    // ------------------------------------------------------------------ J5 sign in

    @Test
    public void guestSignsInFromTheAlertBannerAsANewUser() throws Exception {
        // Set before any screen is launched, so the phone screen finds a network country when it
        // starts.
        saudiSim();
        HomeScreen home = AppDriver.launchToHome();
        // The seeded campaign is running: it hides the register block, and the alert banner
        // invites the guest to register instead.
        TextView banner = home.findViewById(R.id.textAlertBanner);
        // The banner is not shown at once. waitFor runs the looper until it is, and fails after 20
        // s.
        AppDriver.waitFor("the guest's alert banner", banner::isShown);
        assertEquals(home.getString(R.string.id_register_and_get_trial), banner.getText().toString());
        assertFalse(home.findViewById(R.id.layoutRegister).isShown());
        tap(banner);
        PhoneNumber phoneScreen = AppDriver.follow(home, PhoneNumber.class);

        // The network's country fills the dialing code.
        assertEquals("+966", AppDriver.text(phoneScreen, R.id.textCountryCode));
        // The typed number starts with 0. The SMS screen shows 966571000001, so the leading zero
        // is dropped when the number is joined to the dialing code.
        type(phoneScreen, R.id.editPhoneNumber, "0571000001");
        tap(phoneScreen.findViewById(R.id.layoutSignIn));
        SMSCodeActivity sms = awaitStarted(phoneScreen, SMSCodeActivity.class);
        assertEquals("966571000001", AppDriver.text(sms, R.id.textPhoneNumber));
        String code = BackendServer.smsCode("966571000001");
        // The label ends with a space and the code, so the screen shows the same code
        // BackendServer issued.
        assertTrue(AppDriver.text(sms, R.id.textCodeLabel).endsWith(" " + code));

        // Verify stays off until the fourth digit.
        View verify = sms.findViewById(R.id.layoutVerify);
        // Three digits of four leave layoutVerify disabled. tap() would fail its enabled check on
        // it.
        enterCode(sms, code.substring(0, 3));
        assertFalse(verify.isEnabled());
        enterCode(sms, code);
        // The fourth box shows only the code's last digit.
        assertEquals(code.substring(3), AppDriver.text(sms, R.id.editTextCode4));
        tap(verify);
        UserTypeActivity userType = awaitStarted(sms, UserTypeActivity.class);
        // A user without a name yet sees Skip on the user-type screen.
        assertTrue(userType.findViewById(R.id.textSkip).isShown());
        assertEquals("966571000001", preferences.getPhoneNumber());
        assertFalse(preferences.getToken().isEmpty());
        // No profile has been sent yet, so the stored first name is still empty after sign-in.
        assertEquals("", preferences.getFirstName());
    }

    /**
     * Campaign 900 is switched off only for this test. The finally block turns it back on, because
     * BackendServer state lasts for the whole run and the other tests expect the campaign to be
     * running.
     */
    @Test
    public void guestUsesTheRegisterBlockWhenNoCampaignRuns() throws Exception {
        BackendServer.op("campaign", "900", "off");
        try {
            HomeScreen home = AppDriver.launchToHome();
            View block = home.findViewById(R.id.layoutRegister);
            AppDriver.waitFor("the guest's register block", block::isShown);
            tap(block);
            AppDriver.follow(home, PhoneNumber.class);
        } finally {
            BackendServer.op("campaign", "900", "on");
        }
    }

    @Test
    public void returningUserPicksTheCountryAndLandsOnHomeSignedIn() throws Exception {
        // Signing in once first leaves a named profile on the backend. resetPreferences then makes
        // the device look signed out.
        String phone = "966571000002";
        AppDriver.signIn(phone, "Sara", "Ali");
        preferences.resetPreferences();                       // a new device: signed out
        PhoneNumber phoneScreen = Robolectric.buildActivity(PhoneNumber.class).setup().get();
        TextView countryCode = phoneScreen.findViewById(R.id.textCountryCode);
        assertEquals("", countryCode.getText().toString());   // no SIM country here
        tap(countryCode);
        pickCountry("SA");
        assertEquals("+966", countryCode.getText().toString());
        // This time there is no leading 0; with +966 it forms 966571000002.
        type(phoneScreen, R.id.editPhoneNumber, "571000002");
        tap(phoneScreen.findViewById(R.id.layoutSignIn));
        SMSCodeActivity sms = awaitStarted(phoneScreen, SMSCodeActivity.class);
        enterCode(sms, BackendServer.smsCode(phone));
        tap(sms.findViewById(R.id.layoutVerify));
        HomeScreen home = awaitStarted(sms, HomeScreen.class);
        // A returning user who already has a name skips the user-type screen and goes home with
        // afterLogin set.
        assertTrue(home.getIntent().getBooleanExtra("afterLogin", false));
        assertTrue(sms.isFinishing());
        assertEquals(phone, preferences.getPhoneNumber());
        assertFalse(preferences.getToken().isEmpty());
        assertEquals("Sara", preferences.getFirstName());
        assertEquals("Ali", preferences.getLastName());
        JSONObject user = new JSONObject(BackendServer.op("user", phone));
        // The session id stored on the device must equal the one the backend holds for this user.
        assertEquals(user.getString("session"), preferences.getSessionId());
    }

    @Test
    public void phoneScreenRefusesAnInvalidNumberOrUntickedTerms() throws Exception {
        saudiSim();
        PhoneNumber phoneScreen = Robolectric.buildActivity(PhoneNumber.class).setup().get();
        View signIn = phoneScreen.findViewById(R.id.layoutSignIn);

        // Four digits are refused as a phone number before the terms are checked.
        type(phoneScreen, R.id.editPhoneNumber, "5710");
        tapExpectingAlert(signIn, phoneScreen.getString(R.string.id_phone_number_error_message));

        type(phoneScreen, R.id.editPhoneNumber, "571000003");
        tap(phoneScreen.findViewById(R.id.checkboxLayout));   // untick the terms (ticked at first)
        tapExpectingAlert(signIn, phoneScreen.getString(R.string.id_terms_error_message));
        // Runs delayed work for a second, to show that no activity start or request was simply
        // late.
        AppDriver.advance(Duration.ofSeconds(1));
        assertNull(shadowOf(phoneScreen).getNextStartedActivity());
        // An empty reply from the user op means the backend has no user for this number.
        assertEquals("", BackendServer.op("user", "966571000003"));   // nothing was posted

        // The terms link opens the bundled terms page.
        TextView terms = phoneScreen.findViewById(R.id.textPrivacyPolicy);
        Spanned link = (Spanned) terms.getText();
        ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(phoneScreen.getString(R.string.id_end_user_agreement),
                link.subSequence(link.getSpanStart(spans[0]), link.getSpanEnd(spans[0])).toString());
        // Calling the span's onClick directly stands in for a tap on the link text.
        spans[0].onClick(terms);
        PrivacyWebView page = AppDriver.follow(phoneScreen, PrivacyWebView.class);
        assertEquals("file:///android_asset/TermsCondition.html", page.getIntent().getStringExtra("csURL"));
        WebView web = page.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/TermsCondition.html", shadowOf(web).getLastLoadedUrl());
        // open throws when the asset is missing, so this proves the page is bundled.
        app.getAssets().open("TermsCondition.html").close();
    }

    @Test
    public void wrongCodeShowsTheBackendsWordsAndResendWaitsForTheCountdown() throws Exception {
        String phone = "966571000004";
        SMSCodeActivity sms = smsScreenFor("571000004");
        String first = BackendServer.smsCode(phone);

        // Chooses a code that differs from the real one: "2222" when the real code is "1111",
        // otherwise "1111".
        enterCode(sms, first.equals("1111") ? "2222" : "1111");
        tap(sms.findViewById(R.id.layoutVerify));
        // The alert text is compared literally with the backend's message.
        AppDriver.waitFor("the wrong-code message", () -> "الرمز غير صحيح.".equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(sms).getNextStartedActivity());

        // Resend is off while the countdown runs; once it reaches zero it turns on.
        TextView resend = sms.findViewById(R.id.textResendOTP);
        assertFalse(resend.isEnabled());
        sms.nSeconds = 1;                                      // skip the 120 s wait
        // The countdown runs on a Timer thread in real time, so waitFor keeps polling rather than
        // moving the looper's clock.
        AppDriver.waitFor("resend after the countdown", resend::isEnabled);
        assertEquals("0 " + sms.getString(R.string.id_second), AppDriver.text(sms, R.id.textTime));
        tap(resend);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's message is followed by a space and the full international number.
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains(sms.getString(R.string.id_resend_sms_msg) + " " + phone));
        String label = AppDriver.text(sms, R.id.textCodeLabel);
        tap(confirm.findViewById(R.id.layoutDone));
        // Resending goes through the backend. The label changes only once the reply has arrived,
        // hence the wait.
        AppDriver.waitFor("the resent code on screen", () -> !AppDriver.text(sms, R.id.textCodeLabel).equals(label));
        String second = BackendServer.smsCode(phone);          // resend.json made a new code
        assertEquals(label + " " + second, AppDriver.text(sms, R.id.textCodeLabel));
        assertFalse(resend.isEnabled());                       // the countdown starts again

        // Verifying with the resent code leads on to the user-type screen, as a first sign-in
        // does.
        enterCode(sms, second);
        tap(sms.findViewById(R.id.layoutVerify));
        awaitStarted(sms, UserTypeActivity.class);
    }

    // ------------------------------------------------------------------ J6 complete a new profile

    @Test
    public void newUserSkipsToTheProfileFormAndLandsOnHome() throws Exception {
        String phone = "966571000011";
        UserTypeActivity userType = newUserAtUserType("571000011");
        // Skip leads straight to the profile form, which shows the full signed-in number.
        tap(userType.findViewById(R.id.textSkip));
        RegisterActivity register = AppDriver.follow(userType, RegisterActivity.class);
        assertEquals(phone, AppDriver.text(register, R.id.textPhoneNumber));
        View submit = register.findViewById(R.id.layoutRegister);

        // The form checks its fields in a fixed order: first name, last name, email, then gender.
        // Each tap stops at the first failure.
        tapExpectingAlert(submit, register.getString(R.string.id_first_name_error_message));
        type(register, R.id.editFirstName, "Huda");
        tapExpectingAlert(submit, register.getString(R.string.id_last_name_error_message));
        type(register, R.id.editLastName, "Saad");

        // Email becomes the update channel only with a valid address, and must stay valid.
        type(register, R.id.editEmail, "huda@");
        // Choosing email as the channel with an address that has no domain is refused with the
        // empty-email message.
        tapExpectingAlert(register.findViewById(R.id.emailLayout), register.getString(R.string.id_email_empty_error));
        type(register, R.id.editEmail, "huda@mail.example");
        tap(register.findViewById(R.id.emailLayout));
        // A valid address selects email without any alert.
        assertNull(alertMessage());
        type(register, R.id.editEmail, "huda.mail.example");
        // After email has been chosen, submitting checks the address again and gives a different
        // message when it has no "@".
        tapExpectingAlert(submit, register.getString(R.string.id_email_error));
        type(register, R.id.editEmail, "huda@mail.example");

        tapExpectingAlert(submit, register.getString(R.string.id_gender_error_message));
        // Refused submits post nothing, so the backend's first name is still empty.
        assertEquals("", new JSONObject(BackendServer.op("user", phone)).getString("first_name"));   // nothing posted yet
        tap(register.findViewById(R.id.textFemale));
        tap(submit);
        HomeScreen home = awaitStarted(register, HomeScreen.class);
        // isRegisteredRightNow marks a profile that was just completed.
        assertTrue(home.getIntent().getBooleanExtra("isRegisteredRightNow", false));
        assertEquals("Huda", preferences.getFirstName());
        assertEquals("Saad", preferences.getLastName());
        assertEquals("huda@mail.example", preferences.getEmail());
        JSONObject user = new JSONObject(BackendServer.op("user", phone));
        assertEquals("Huda", user.getString("first_name"));
        assertEquals("Saad", user.getString("last_name"));
        assertEquals("huda@mail.example", user.getString("email"));
    }

    @Test
    public void signUpPromoCodeShowsItsMessageThenTheProfileForm() throws Exception {
        String phone = "966571000012";
        UserTypeActivity userType = newUserAtUserType("571000012");
        // Expiry is read before the code is applied, so the test can show that the promo extended
        // the membership.
        long expiryBefore = new JSONObject(BackendServer.op("user", phone)).getLong("expiry");
        tap(userType.findViewById(R.id.textPromoCode));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup stays open, so a blank code neither closes it nor sends anything.
        tap(popup.findViewById(R.id.textApply));              // a blank code is ignored
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.editPromoCode)).setText(" FREEMONTH ");
        tap(popup.findViewById(R.id.textApply));
        assertFalse(popup.isShowing());

        Dialog message = awaitDialog("حصلت على شهر مجاني من اشتراك لقطة.");
        assertTrue(new JSONObject(BackendServer.op("user", phone)).getLong("expiry") > expiryBefore);
        // The profile form only opens once the message has been closed.
        assertNull(shadowOf(userType).getNextStartedActivity());   // the form waits for the message
        tap(message.findViewById(R.id.layoutDone));
        RegisterActivity register = AppDriver.follow(userType, RegisterActivity.class);
        // No work email was given on this path, so the form's email field starts empty.
        assertEquals("", AppDriver.text(register, R.id.editEmail));
    }

    // ------------------------------------------------------------------ J7 join as an employee or a student

    @Test
    public void newEmployeeJoinsWithAWorkEmailAndItsActivationCode() throws Exception {
        String phone = "966571000021";
        RegisterCompanyUserActivity join = newEmployeeJoining("571000021");
        // The user type travels as a serializable extra under AppConstants.ORG_TYPE.
        assertEquals(CommonEnums.UserOrgTypeEnum.eEmployee, join.getIntent().getSerializableExtra(AppConstants.ORG_TYPE));
        assertEquals(join.getString(R.string.id_employee), AppDriver.text(join, R.id.textTitle));

        // Applying with the field empty gives only an alert and starts nothing.
        tapExpectingAlert(join.findViewById(R.id.textApply), join.getString(R.string.id_prvoide_work_email_or_code_alert));
        type(join, R.id.editEmail, "huda@acme.example");
        tap(join.findViewById(R.id.textApply));
        ActivationActivity activation = awaitStarted(join, ActivationActivity.class);
        assertEquals(activation.getString(R.string.id_enter_activation_code_send_to_your_work_email), AppDriver.text(activation, R.id.textSubtitle));
        assertEquals("أهلاً فريق أكمي! اشتراككم علينا.", AppDriver.text(activation, R.id.textWelcome));

        View apply = activation.findViewById(R.id.textApply);
        // Comparing the newest dialog before and after the tap shows that a blank code opens
        // nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(apply);                                            // a blank code is ignored
        assertSame(before, ShadowDialog.getLatestDialog());
        // The activationCode op returns the code BackendServer issued for this email.
        String code = BackendServer.op("activationCode", "huda@acme.example");
        type(activation, R.id.editCode, code.equals("1111") ? "2222" : "1111");
        tap(apply);
        AppDriver.waitFor("the wrong-code message", () -> "رمز التفعيل غير صحيح.".equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        type(activation, R.id.editCode, code);
        tap(apply);
        AppDriver.waitFor("the membership message", () -> alertMessage() != null && alertMessage().startsWith("اشتراكك من شركة أكمي فعال حتى"));
        // paid_member 1 shows the backend recorded the membership before the message was closed.
        assertEquals(1, new JSONObject(BackendServer.op("user", phone)).getInt("paid_member"));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // No name yet: the profile form, with the work email filled in.
        RegisterActivity register = AppDriver.follow(activation, RegisterActivity.class);
        assertEquals("huda@acme.example", AppDriver.text(register, R.id.editEmail));
    }

    @Test
    public void newEmployeeJoinsWithAMemberCode() throws Exception {
        String phone = "966571000022";
        RegisterCompanyUserActivity join = newEmployeeJoining("571000022");
        // A member code typed into the email field activates the membership at once, without the
        // activation screen.
        type(join, R.id.editEmail, "GLOBEX2024");
        tap(join.findViewById(R.id.textApply));
        AppDriver.waitFor("the membership message", () -> alertMessage() != null && alertMessage().startsWith("اشتراكك من جلوبكس فعال حتى"));
        assertEquals(1, new JSONObject(BackendServer.op("user", phone)).getInt("paid_member"));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        RegisterActivity register = AppDriver.follow(join, RegisterActivity.class);
        // No email was used, so the profile form's email field is empty.
        assertEquals("", AppDriver.text(register, R.id.editEmail));
    }

    @Test
    public void signedInStudentActivatesAndReturnsHome() throws Exception {
        String phone = "966571000023";
        AppDriver.signIn(phone, "Omar", "Saad");
        // The cart's "student" entry opens the same screen with the student type.
        RegisterCompanyUserActivity join = Robolectric.buildActivity(RegisterCompanyUserActivity.class,
                RegisterCompanyUserActivity.getActivityIntent(app, CommonEnums.UserOrgTypeEnum.eStudent)).setup().get();
        assertEquals(join.getString(R.string.id_student), AppDriver.text(join, R.id.textTitle));
        tapExpectingAlert(join.findViewById(R.id.textApply), join.getString(R.string.id_enter_your_student_email));
        type(join, R.id.editEmail, "omar@uni.example");
        tap(join.findViewById(R.id.textApply));
        ActivationActivity activation = awaitStarted(join, ActivationActivity.class);
        assertFalse(activation.findViewById(R.id.textSkip).isShown());   // a named user has nothing to skip to
        activation.nSeconds = 1;                               // skip the 60 s wait, then resend the student code
        TextView resend = activation.findViewById(R.id.textResendOTP);
        // When the countdown ends the resend view switches to its resend text, so the test waits
        // for that text change.
        AppDriver.waitFor("resend after the countdown", () -> resend.getText().toString().equals(activation.getString(R.string.id_resend_activation_code)));
        tap(resend);
        AppDriver.waitFor("the resend message", () -> activation.getString(R.string.id_resend_success_alert_text).equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        type(activation, R.id.editCode, BackendServer.op("activationCode", "omar@uni.example"));
        tap(activation.findViewById(R.id.textApply));
        AppDriver.waitFor("the discount message", () -> alertMessage() != null && alertMessage().startsWith("خصمك 50% من جامعة الرياض فعال حتى"));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // A signed-in user with a name goes home after closing the message.
        HomeScreen home = AppDriver.follow(activation, HomeScreen.class);
        assertTrue(home.getIntent().getBooleanExtra("isRegisteredRightNow", false));
    }

    // ------------------------------------------------------------------ J8 ask to onboard my company or school

    @Test
    public void employeeAsksToOnboardTheirCompany() throws Exception {
        String phone = "966571000031";
        RegisterCompanyUserActivity join = newEmployeeJoining("571000031");
        type(join, R.id.editEmail, "boss@newco.example");
        // Apply with an unknown company only says so ...
        tap(join.findViewById(R.id.textApply));
        AppDriver.waitFor("the unknown-company message", () -> "شركتك غير مسجلة في لقطة بعد.".equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // After the unknown-company alert no screen starts, so the user stays on the join screen.
        assertNull(shadowOf(join).getNextStartedActivity());
        // ... "How to register" opens the request form.
        tap(join.findViewById(R.id.viewHowToRegister));
        RegisterCompanyActivity form = awaitStarted(join, RegisterCompanyActivity.class);
        // The request form carries over the typed email and the signed-in phone number.
        assertEquals("boss@newco.example", AppDriver.text(form, R.id.editEmail));
        assertEquals(phone, AppDriver.text(form, R.id.editPhone));

        View apply = form.findViewById(R.id.textApply);
        // The company form asks in this order: name, number of employees, head office city.
        tapExpectingAlert(apply, form.getString(R.string.id_prvoide_company_name_alert));
        type(form, R.id.editCompanyName, "NewCo");
        tapExpectingAlert(apply, form.getString(R.string.id_prvoide_number_employees_alert));
        type(form, R.id.editNumberEmployees, "250");
        tapExpectingAlert(apply, form.getString(R.string.id_provide_city_alert));
        type(form, R.id.editHeadOfficeCity, "Riyadh");
        type(form, R.id.editNotes, "HR will decide.");
        tap(apply);
        AppDriver.waitFor("the we-will-contact-you message",
                () -> form.getString(R.string.id_we_will_contact_you_for_detail_alert).equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        AppDriver.follow(form, RegisterActivity.class);       // no name yet
    }

    @Test
    public void studentAsksToOnboardTheirSchool() throws Exception {
        AppDriver.signIn("966571000032", "Lina", "Hassan");
        RegisterCompanyUserActivity join = Robolectric.buildActivity(RegisterCompanyUserActivity.class,
                RegisterCompanyUserActivity.getActivityIntent(app, CommonEnums.UserOrgTypeEnum.eStudent)).setup().get();
        // For students this view is not clickable, so tap() would fail on it.
        assertFalse(join.findViewById(R.id.viewHowToRegister).isClickable());   // students go through Apply
        type(join, R.id.editEmail, "lina@newschool.example");
        String question = "جامعتك أو مدرستك غير مسجلة في لقطة بعد. هل تريد أن نضيفها؟";
        tap(join.findViewById(R.id.textApply));
        AppDriver.waitFor("the not-joined question", () -> question.equals(alertMessage()));
        // The question is an AlertDialog with two buttons, and the labels on both are checked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(join.getString(R.string.id_change), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(join.getString(R.string.id_yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickAlert(DialogInterface.BUTTON_NEGATIVE);          // "change": back to the field
        assertNull(shadowOf(join).getNextStartedActivity());
        tap(join.findViewById(R.id.textApply));
        AppDriver.waitFor("the not-joined question again", () -> question.equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);          // "yes": ask Logta to add it
        RegisterSchoolActivity form = AppDriver.follow(join, RegisterSchoolActivity.class);
        assertEquals("lina@newschool.example", AppDriver.text(form, R.id.editEmail));

        View apply = form.findViewById(R.id.textApply);
        // The school form asks for the institute name and then the city.
        tapExpectingAlert(apply, form.getString(R.string.id_provide_institute_name_alert));
        type(form, R.id.editCompanyName, "New School");
        tapExpectingAlert(apply, form.getString(R.string.id_provide_city_alert));
        type(form, R.id.editHeadOfficeCity, "Jeddah");
        tap(apply);
        AppDriver.waitFor("the we-will-contact-you message",
                () -> form.getString(R.string.id_we_will_contact_you_for_detail_alert).equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        AppDriver.follow(form, HomeScreen.class);             // a named user goes home
        // The form finishes after sending the named user home.
        assertTrue(form.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private void saudiSim() {
        // Lower case, as TelephonyManager reports country ISO codes.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("sa");
    }

    /** Opens PhoneNumber with a Saudi SIM, signs in with the local number and returns the SMS screen. */
    private SMSCodeActivity smsScreenFor(String localNumber) {
        saudiSim();
        PhoneNumber phoneScreen = Robolectric.buildActivity(PhoneNumber.class).setup().get();
        type(phoneScreen, R.id.editPhoneNumber, localNumber);
        tap(phoneScreen.findViewById(R.id.layoutSignIn));
        return awaitStarted(phoneScreen, SMSCodeActivity.class);
    }

    /** Signs a new Saudi number in through PhoneNumber and the SMS screen, up to UserTypeActivity. */
    private UserTypeActivity newUserAtUserType(String localNumber) {
        SMSCodeActivity sms = smsScreenFor(localNumber);
        // smsCode is looked up by the full number, so 966 is put in front of the local number.
        enterCode(sms, BackendServer.smsCode("966" + localNumber));
        tap(sms.findViewById(R.id.layoutVerify));
        return awaitStarted(sms, UserTypeActivity.class);
    }

    /** A new user with this Saudi number answers "employee" on UserTypeActivity; returns the join screen. */
    private RegisterCompanyUserActivity newEmployeeJoining(String localNumber) {
        UserTypeActivity userType = newUserAtUserType(localNumber);
        tap(userType.findViewById(R.id.textEmployee));
        return AppDriver.follow(userType, RegisterCompanyUserActivity.class);
    }

    /** Runs the main looper until a dialog on screen shows this text, and returns it. */
    private static Dialog awaitDialog(String text) {
        // Only the newest dialog is checked, so an older dialog with the same text does not count.
        AppDriver.waitFor("a dialog saying " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).contains(text);
        });
        // Returns the newest dialog again, which is the one that matched unless a newer one opened
        // in between.
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until `from` starts an activity, then builds that activity. */
    private <T extends Activity> T awaitStarted(Activity from, Class<T> expected) {
        // peekNextStartedActivity leaves the intent queued, so follow can still take it with
        // getNextStartedActivity.
        AppDriver.waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        T next = AppDriver.follow(from, expected);
        // The timer is taken right after the screen is built, so stopCountdowns can cancel it even
        // if the test fails later.
        if (next instanceof SMSCodeActivity) countdowns.add(((SMSCodeActivity) next).timerRemainingTime);
        // An ActivationActivity may have no timer, and null is kept out of the list so that cancel
        // can run on every entry.
        if (next instanceof ActivationActivity && ((ActivationActivity) next).timerRemainingTime != null)
            countdowns.add(((ActivationActivity) next).timerRemainingTime);
        return next;
    }

    /** A tap as a person makes it: only on a view that is on screen, enabled and clickable. */
    private static void tap(View v) {
        assertTrue("not on screen: " + v, v.isShown());
        assertTrue("disabled: " + v, v.isEnabled());
        assertTrue("not clickable: " + v, v.isClickable());
        v.performClick();
        // Advancing by zero runs the work already due without moving the clock. A dialog or
        // activity start that the click causes at once is therefore there when tap returns.
        AppDriver.advance(Duration.ZERO);
    }

    /** Taps v and expects an alert saying this, which the user then closes with OK. */
    private static void tapExpectingAlert(View v, String message) {
        tap(v);
        // The alert has to be showing right after the tap, with no waiting. These checks only work
        // for alerts the screen raises itself, without a backend round trip.
        assertEquals(message, alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
    }

    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // The same rule as tap: only a visible, enabled field may be typed into.
        assertTrue(field.isShown() && field.isEnabled());
        field.setText(text);
    }

    /** The four boxes only show the code: the keyboard types into the hidden field behind them. */
    private static void enterCode(SMSCodeActivity sms, String code) {
        ((EditText) sms.findViewById(R.id.editTextHidden)).setText(code);
    }

    /** Picks the country with this ISO code from the country list, the one dialog on screen. */
    private static void pickCountry(String iso) {
        // Exactly one dialog may be showing, so the picker can't be mistaken for another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are Country objects, matched by csISOCode, for example "SA" for
            // +966.
            if (((Country) list.getAdapter().getItem(i)).csISOCode.equals(iso)) {
                shadowOf(list).performItemClick(i);
                AppDriver.advance(Duration.ZERO);
                // Choosing an item must close the picker.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no country " + iso);
    }

    /** The message of the alert dialog on screen, or null when none is showing. */
    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog extends AlertDialog. It is left out so that a loading message is not read
        // as an alert.
        if (!(d instanceof AlertDialog) || !d.isShowing() || d instanceof android.app.ProgressDialog) return null;
        CharSequence m = shadowOf((AlertDialog) d).getMessage();
        // A showing alert that has no message also gives null.
        return m == null ? null : m.toString();
    }

    private static void clickAlert(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button goes through tap(), so a hidden or disabled button fails the test. The alert
        // must be closed afterwards.
        tap(d.getButton(which));
        assertFalse(d.isShowing());
    }
}
