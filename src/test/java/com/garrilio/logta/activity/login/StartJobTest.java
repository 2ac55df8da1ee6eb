/*
 * Drives the app's start from launch with Robolectric, against a backend that AppDriver starts
 * before every test. One test reaches the home screen, one backs out of the splash and checks that
 * nothing is started later, and one stores company-user preferences so the start goes through the
 * welcome screen. The clock is moved on with AppDriver.advance, so the splash and welcome delays
 * pass within the test without real waiting.
 */
package com.garrilio.logta.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.utils.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J1: from the launcher to the home screen, through the company welcome screen when it applies. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    @Test
    public void newUserLandsOnTheHomeTab() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        ViewPager pages = home.findViewById(R.id.viewPager);
        // The home pager must still be on its first page, index 0.
        assertEquals(0, pages.getCurrentItem());
        // The city is awaited rather than asserted at once, since it may appear only after the
        // home data is shown.
        AppDriver.waitFor("the home screen's city", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("الرياض"));
    }

    /** J1: a user who backs out of the splash before its delay is not taken to the home screen afterwards. */
    @Test
    public void leavingTheSplashEarlyOpensNoHomeScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Moving three seconds takes the clock past the splash delay, so any start that was still
        // pending would have happened by now.
        AppDriver.advance(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void companyUserSeesTheWelcomeScreenFirst() throws Exception {
        // The preferences are written before launch, so the splash reads the company flags on its
        // first start.
        MyPreferences preferences = new MyPreferences(RuntimeEnvironment.getApplication());
        preferences.setIsCompanyUser(true);
        preferences.setShowCompanyBanner(true);
        preferences.setWelcomeMessageAr("أهلا بموظفي الشركة");
        Activity splash = AppDriver.launch();
        WelcomeCompanyUserActivity welcome = AppDriver.follow(splash, WelcomeCompanyUserActivity.class);
        assertTrue(AppDriver.texts(welcome.getWindow().getDecorView()).contains("أهلا بموظفي الشركة"));
        // Moving the clock three seconds lets the welcome screen go on to the home screen by
        // itself.
        AppDriver.advance(Duration.ofSeconds(3));
        AppDriver.follow(welcome, HomeScreen.class);
    }
}
