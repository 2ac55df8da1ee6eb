/*
 * Hosts the app's main screen: a four-page ViewPager holding the home, favorite, profile and
 * notification parent fragments, switched by a bottom navigation bar. Tab switches from the bar, a
 * back press, a push notification or a fragment callback set eBottomBarEnum and then call
 * changePage, which moves the pager and refreshes the selected fragment. The home fragment reports
 * categories and the default city through its listener. That report triggers handling of the push
 * extras read in onCreate and supplies the city later passed to the other tabs. Receivers for
 * in-app notification broadcasts and location provider changes are registered only between
 * onResume and onPause.
 */
package com.garrilio.logta.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.fragments.favorities.FavoriteParentFragment;
import com.garrilio.logta.fragments.homeFragments.HomeParentFragment;
import com.garrilio.logta.fragments.notificationFragment.NotificationParentFragment;
import com.garrilio.logta.fragments.profileFragements.ProfileParentFragment;
import com.garrilio.logta.utils.AppLocation;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.UpdatePushStatusAPICall;

import java.util.ArrayList;

public class HomeScreen extends BaseActivity {
    //region Variables
    HomeScreen myContext;
    ViewPager viewPager;
    View bottomPanel = null;
    BottomNavigationBar bottomNavigationBar = null;
    HomeParentFragment homeScreenFragment = null;
    FavoriteParentFragment favoriteParentFragment = null;
    ProfileParentFragment profileParentFragment = null;
    NotificationParentFragment notificationParentFragment = null;
    /**
     * Holds the bottom-panel animation while it runs; its end listener sets it back to null.
     */
    ObjectAnimator animator;
    /**
     * Static, so it outlives any one instance of this activity within the process. It lets the
     * isFromStart argument reach only the first home fragment built, and changePage uses it to
     * clear isFromStart after the first home visit.
     */
    private static int isFromStartCounter = 0;
    /**
     * Currently selected tab; starts at home to agree with the bar's initial selection in
     * navigationBarInit.
     */
    CommonEnums.BottomBarEnum eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * Null until the home fragment's first report, so other tabs can receive null from changePage
     * before then.
     */
    City defaultCity = null;
    /**
     * Push extras from the launching intent. moveToNexScreen clears csPushType once it has run, so
     * later home reports do not run it again.
     */
    String csPushId = null;
    String csPushType = null;
    String csPushPageType = null;
    String csPushData = null;
    MyPreferences myPreferences = null;
    /**
     * Set by fragment callbacks and passed to openHomeScreen whenever home is reopened through
     * changePage or a notification broadcast.
     */
    boolean isHomeUpdateRequired = false;
    Boolean isFromStart = false;
    Boolean isRegisteredRightNow = false;
    NotificationReceiver notificationReceiver = null;
    GPSBroadcastReceiver gpsBroadcastReceiver = null;
    //endregion

    //region Activity Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored, so the pager builds them through getItem and the
        // fragment fields and listeners here are always set.
        super.onCreate(null);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_home_screen);
        Intent intent = getIntent();
        if (intent != null) {
            csPushId = intent.getStringExtra("id");
            csPushType = intent.getStringExtra("csType");
            csPushPageType = intent.getStringExtra("page");
            csPushData = intent.getStringExtra("data");
            // Passed on to the home fragment through getItem and loadHomeScreenFragment.
            isFromStart = intent.getBooleanExtra("isFromStart", false);
        }
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A login delivered to this running instance reloads home only when the home tab is
        // selected and its fragment exists; otherwise the registration extra is checked.
        boolean isAfterLogin = intent.getBooleanExtra("afterLogin", false);
        if (isAfterLogin == true && eBottomBarEnum == CommonEnums.BottomBarEnum.eHome && homeScreenFragment != null) {
            isFromStart = true;
            // The three flags are forwarded as they stand; the second true is set only in this
            // after-login path.
            homeScreenFragment.openHomeScreen(true, true, false);
            Logger.errorLog("AfterLogin");
        } else if (intent.getBooleanExtra("isRegisteredRightNow", false)) {
            isRegisteredRightNow = true;
            homeScreenFragment.openHomeScreen(true, false, isRegisteredRightNow);
        }
    }

    @Override
    protected void onResume() {
        //region Notification Receiver
        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garrilio.logta.notification");
        registerReceiver(notificationReceiver, filter);
        // Refreshes the badge for notifications that arrived while paused, when the receiver was
        // not registered.
        bottomNavigationBar.updateNotificationCount();
        //endregion

        //region GPS Service Receiver
        gpsBroadcastReceiver = new GPSBroadcastReceiver();
        IntentFilter gpsFilter = new IntentFilter();
        // PROVIDERS_CHANGED_ACTION is broadcast when a location provider such as GPS is turned on
        // or off.
        gpsFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(gpsBroadcastReceiver, gpsFilter);
        //endregion
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Both receivers must be unregistered here because onResume registers new instances each
        // time.
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(gpsBroadcastReceiver);
        super.onPause();
    }
    //endregion

    //region Initialize
    public void init() {
        // Must be set before navigationBarInit, which passes it to the bar.
        myContext = this;
        myPreferences = new MyPreferences(this);

        viewPager = findViewById(R.id.viewPager);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page within range of any current page. All
        // four fragments are therefore built through getItem, and their fields stay set for
        // changePage and checkIsFirstFragment.
        viewPager.setOffscreenPageLimit(4);

        navigationBarInit();
    }
    //endregion

    //region Page Change From Notification


    public void moveToNexScreen() {
        //Load Notification Screen
        if (csPushType != null && csPushType.length() > 0 && (!csPushType.equalsIgnoreCase("page") && !csPushType.equalsIgnoreCase("popup") && !csPushType.equalsIgnoreCase("location"))) {
            // A non-empty push type other than page, popup or location opens the notification tab.
            eBottomBarEnum = CommonEnums.BottomBarEnum.eNotification;
            bottomNavigationBar.selectButton(eBottomBarEnum);
            Log.e("Why","Notification clicked");
            Log.e("Why","cs push type"+csPushType);
            Log.e("Why","page "+"page");
            Log.e("Why","popup "+"popup");
            Log.e("Why","location "+"location");
            changePage();
        }
        else if (csPushType != null && (csPushType.equalsIgnoreCase("page") || csPushType.equalsIgnoreCase("popup")|| csPushType.equalsIgnoreCase("location"))) {
            Log.e("Why","!Notification clicked");
            Log.e("Why","!cs push type"+csPushType);
            Log.e("Why","!page "+"page");
            Log.e("Why","!popup "+"popup");
            Log.e("Why","!location "+"location");
            // Page, popup and location pushes do not switch tabs here. They are reported as opened
            // with their id and type.
            new UpdatePushStatusAPICall(getApplicationContext()).updatePushStatus(csPushId, "open", csPushType);

        }
        // Runs independently of the type branches above. For example, a popup push that also
        // carries a page extra is first reported as opened, then sends the user to the home tab
        // with its data.
        if (csPushPageType != null) {
            //Load Home Screen
            if (eBottomBarEnum != CommonEnums.BottomBarEnum.eHome) {
                eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
                bottomNavigationBar.selectButton(eBottomBarEnum);
                changePage();
            }
            if (homeScreenFragment != null) {
                // Hands the push data, type and page to the home fragment.
                homeScreenFragment.onNotificationClick(csPushData, csPushType, csPushPageType);
            }
        }
        // Cleared so the next categories-and-city report does not repeat this handling.
        csPushType = null;
    }
    //endregion

    //region Bottom Navigation Bar...
    public void navigationBarInit() {
        bottomPanel = findViewById(R.id.bottomPanel);

        bottomNavigationBar = BottomNavigationBar.get(getApplication());
        bottomNavigationBar.navigationBarInit(myContext, bottomPanel);
        // Starts on home to match the initial value of eBottomBarEnum.
        bottomNavigationBar.selectButton(CommonEnums.BottomBarEnum.eHome);
        bottomNavigationBar.setRequiredSave(false);

        // Each of the four tabs is handled the same way: the choice is stored and changePage moves
        // the pager and refreshes that tab.
        bottomNavigationBar.setListener(new BottomNavigationBar.BottomButtonClickListener() {
            @Override
            public void onMenuClick(CommonEnums.BottomBarEnum _BottomBarEnum) {
                eBottomBarEnum = _BottomBarEnum;

                if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome) {
                    changePage();
                }
                if (eBottomBarEnum == CommonEnums.BottomBarEnum.eFavorite) {
                    changePage();
                }
                if (eBottomBarEnum == CommonEnums.BottomBarEnum.eProfile) {
                    changePage();
                }
                if (eBottomBarEnum == CommonEnums.BottomBarEnum.eNotification) {
                    changePage();
                }
            }
        });
    }
    //endregion

    //region Hide / Show Bottom Menu
    public void updateHideShow(boolean isToHide) {
        // Target y values are measured from the top of the window. Before Q the status bar height
        // is subtracted; from Q on the full display height is used. Example: with heightPixels
        // 2000 and a status bar of 60, the height before Q is 1940.
        int height = getResources().getDisplayMetrics().heightPixels - CommonMethods.getStatusBarHeight(myContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        if (isToHide) {
            //Hide
            animator = ObjectAnimator.ofFloat(bottomPanel, "y", bottomPanel.getY(), height);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animator = null;
                }
            });
            animator.setDuration(500).start();
        } else {
            //Show
            animator = ObjectAnimator.ofFloat(bottomPanel, "y", bottomPanel.getY(), (height - bottomPanel.getHeight()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animator = null;
                }
            });
            animator.setDuration(500).start();
        }
    }
    //endregion

    //region Check if fragment is First in Stack
    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the home tab's first fragment. On any other tab the
        // press is consumed, possibly after switching to home.
        if (checkIsFirstFragment()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when home is selected and its first fragment is showing. On the other
     * tabs, reaching the first fragment switches to home as a side effect, and the method still
     * returns false.
     */
    public boolean checkIsFirstFragment() {
        if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome) {
            if (homeScreenFragment.isFirstFragment()) {
                return true;
            }
        } else if (eBottomBarEnum == CommonEnums.BottomBarEnum.eFavorite) {
            if (favoriteParentFragment.isFirstFragment()) {
                eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
                bottomNavigationBar.selectButton(eBottomBarEnum);
                changePage();
            }
        } else if (eBottomBarEnum == CommonEnums.BottomBarEnum.eProfile) {
            if (profileParentFragment.isFirstFragment()) {
                eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
                bottomNavigationBar.selectButton(eBottomBarEnum);
                changePage();
            }
        } else if (eBottomBarEnum == CommonEnums.BottomBarEnum.eNotification) {
            if (notificationParentFragment.isFirstFragment()) {
                eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
                bottomNavigationBar.selectButton(eBottomBarEnum);
                changePage();
            }
        }
        return false;
    }
    //endregion

    //region Load All Fragments

    //region Home Screen Fragment
    public Fragment loadHomeScreenFragment(Boolean isFromStart) {
        // Called by the pager adapter for position 0; storing the instance lets the rest of the
        // activity reach the home page.
        homeScreenFragment = new HomeParentFragment();
        homeScreenFragment.setListener(new HomeParentFragment.OnFragmentInteractionListener() {
            @Override
            public void updateCategoryListAndCity(ArrayList<Category> _categories, City _defaultCity) {
                // Stored so changePage can pass the city to the other tabs.
                categories = _categories;
                defaultCity = _defaultCity;
                if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome && homeScreenFragment != null) {
                    // Push extras are handled only after the home fragment has data and while home
                    // is selected, since moveToNexScreen may call into that fragment.
                    if (csPushType != null) {
                        moveToNexScreen();
                    }
                }
            }


            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onUpdateNotificationCount() {
                // Keeps the bar's badge in step with counts changed inside the home fragment.
                bottomNavigationBar.updateNotificationCount();
            }

            @Override
            public void onScrollVertical(boolean isTrue) {
                updateHideShow(isTrue);
            }
        });

        Bundle homeScreenBundle = new Bundle();
        if (isFromStart == true) {
            // The flag reaches only the first home fragment built in the process; later builds, or
            // builds with isFromStart false, get an empty bundle.
            if (isFromStartCounter == 0) {
                homeScreenBundle.putBoolean("isFromStart", isFromStart);
                homeScreenFragment.setArguments(homeScreenBundle);
                isFromStartCounter++;
            }
        }

        homeScreenFragment.setArguments(homeScreenBundle);

        return homeScreenFragment;
    }
    //endregion

    //region Favorite Screen Fragment
    public Fragment loadFavoriteScreenFragment() {
        favoriteParentFragment = new FavoriteParentFragment();
        favoriteParentFragment.setListener(new FavoriteParentFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onUpdateHomeRequired(boolean isUpdate) {
                isHomeUpdateRequired = isUpdate;
            }

            @Override
            public void onScrollVertical(boolean isTrue) {
                updateHideShow(isTrue);
            }
        });
        // Receives the activity's launch extras as arguments, which are null when the intent
        // carried none.
        Bundle favBundle = getIntent().getExtras();
        favoriteParentFragment.setArguments(favBundle);
        return favoriteParentFragment;
    }
    //endregion

    //region Profile Screen Fragment
    public Fragment loadProfileScreenFragment() {
        profileParentFragment = new ProfileParentFragment();
        profileParentFragment.setListener(new ProfileParentFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onUpdateHomeRequired(boolean isUpdate) {
                // Unlike the favorite and notification listeners, this also reruns changePage for
                // the current tab, so the new flag is applied at once.
                isHomeUpdateRequired = isUpdate;
                changePage();
            }

            @Override
            public void onScrollVertical(boolean isTrue) {
                updateHideShow(isTrue);
            }

            @Override
            public void onHomeScreen() {
                // Setting the flag first makes the following changePage reopen home with an
                // update.
                isHomeUpdateRequired = true;
                eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
                bottomNavigationBar.selectButton(eBottomBarEnum);
                changePage();
            }
        });
        Bundle profileBundle = getIntent().getExtras();
        profileParentFragment.setArguments(profileBundle);
        return profileParentFragment;
    }
    //endregion

    //region Notification Screen Fragment
    public Fragment loadNotificationScreenFragment() {
        notificationParentFragment = new NotificationParentFragment();
        notificationParentFragment.setListener(new NotificationParentFragment.OnFragmentInteractionListener() {

            @Override
            public void onBackPress() {
                // Reuses the back-press logic. If the notification page is at its first fragment,
                // this switches to home; the result is ignored.
                checkIsFirstFragment();
            }

            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onUpdateHomeRequired(boolean isUpdate) {
                isHomeUpdateRequired = isUpdate;
            }

            @Override
            public void onUpdateNotificationCount() {
                bottomNavigationBar.updateNotificationCount();
            }

            @Override
            public void onScrollVertical(boolean isTrue) {
                updateHideShow(isTrue);
            }
        });
        Bundle notificationBundle = getIntent().getExtras();
        notificationParentFragment.setArguments(notificationBundle);
        return notificationParentFragment;
    }
    //endregion

    //endregion

    //region Page Change
    //Load Fragment According to Bottom Menu Item Selected
    public void changePage() {
        // The enum's value must match the adapter positions in getItem: 0 home, 1 favorite, 2
        // profile, 3 notification. The switch happens without a scroll animation.
        viewPager.setCurrentItem(eBottomBarEnum.getValue(), false);
        // Every tab switch brings the bottom bar back, even if scrolling had hidden it.
        updateHideShow(false);
        if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome) {
            // Once the counter is above zero, isFromStart is cleared so later home visits are not
            // treated as an app start.
            if (isFromStartCounter > 0) {
                isFromStart = false;
            }
            isFromStartCounter++;
            homeScreenFragment.openHomeScreen(isHomeUpdateRequired, false, false);
        } else if (eBottomBarEnum == CommonEnums.BottomBarEnum.eFavorite) {
            // Non-home tabs receive defaultCity, which stays null until the home fragment's first
            // report.
            favoriteParentFragment.updateScreenData(defaultCity);
        } else if (eBottomBarEnum == CommonEnums.BottomBarEnum.eProfile) {
            profileParentFragment.updateScreenData(defaultCity);
        } else if (eBottomBarEnum == CommonEnums.BottomBarEnum.eNotification) {
            notificationParentFragment.updateScreenData(defaultCity);
        }
    }
    //endregion

    //region Notification Receiver
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new notification reloads home in place when the home tab shows its main page;
            // anywhere else only the badge count is refreshed.
            if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome && homeScreenFragment.eHomeScreensPage == HomeParentFragment.HomeScreensPageEnum.eHome) {
                homeScreenFragment.openHomeScreen(isHomeUpdateRequired, false, false);
            } else {
                bottomNavigationBar.updateNotificationCount();
            }
        }
    }

    //endregion

    //region Location Permission
    public void TakeLocationPermission() {
        // Request code 100 identifies this request when the permission result comes back.
        if (ContextCompat.checkSelfPermission(myContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            getUserLocation();
        }
    }

    public void getUserLocation() {
        // The listener's callbacks do nothing here; from this class, only the call to
        // getUserUpdatedLocation has an effect.
        AppLocation location = new AppLocation(this, this);
        location.setListener(new AppLocation.OnLocationUpdateListener() {
            @Override
            public void onLocationUpdate() {
            }

            @Override
            public void onLatestLocation(Location location) {
            }

            @Override
            public void onLocationFailed() {
            }
        });
        location.getUserUpdatedLocation(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the home fragment, and only while home is selected.
        if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome && homeScreenFragment != null) {
            homeScreenFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class GPSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider's state is forwarded, whichever provider change fired the
            // broadcast, and only while home is selected.
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (eBottomBarEnum == CommonEnums.BottomBarEnum.eHome && homeScreenFragment != null) {
                homeScreenFragment.onUpdateLocationService(isGPSEnabled);
            }
        }
    }
    //endregion

    //region View Pager ( Adapter )
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new fragment and overwrites the matching field through the load
            // methods, so each field holds the instance the pager last built.
            switch (i) {
                case 0:
                    return loadHomeScreenFragment(isFromStart);
                case 1:
                    return loadFavoriteScreenFragment();
                case 2:
                    return loadProfileScreenFragment();
                case 3:
                    return loadNotificationScreenFragment();
            }
            // Not reached for positions below getCount.
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
    //endregion
}
