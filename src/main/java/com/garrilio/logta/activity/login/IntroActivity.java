/*
 * Runs the intro screens: a ViewPager of three inflated slide layouts with a worm-dots indicator,
 * a language switcher that restarts the app, and a skip link to HomeScreen. A start button opens
 * PhoneNumber for a result, and this screen closes when login returns RESULT_OK. A separate
 * location chain asks for fine-location permission through PermissionPopup and requests it with
 * code 100; whether the permission is granted, deferred or denied, the chain ends in
 * getUserLocation.
 */
package com.garrilio.logta.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.commonViews.ChangeLanguagePopup;
import com.garrilio.logta.commonViews.PermissionPopup;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.AppLocation;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class IntroActivity extends AppCompatActivity {

    IntroActivity introActivity;
    ViewPager viewPager;
    MyViewPagerAdapter myvpAdapter;

    TextView textSkip,textEn,textAr,textLanguageName;
    MyPreferences myPreferences=null;
    // layouts of all welcome sliders
    int[] screens;

    LinearLayout layoutStart;
    RelativeLayout layoutChangeLanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so the layout inflates with that
        // locale's strings.
        CommonMethods.updateAppLanguage(IntroActivity.this);
        setContentView(R.layout.activity_main);
        myPreferences=new MyPreferences(IntroActivity.this);
        init();
    }

    public void init()
    {
        viewPager=findViewById(R.id.view_pager);
        WormDotsIndicator wormDotsIndicator= findViewById(R.id.worm_dots_indicator);
        viewPager = findViewById(R.id.view_pager);
        textSkip = findViewById(R.id.textSkip);
        textAr = findViewById(R.id.textAr);
        textEn = findViewById(R.id.textEn);
        textLanguageName = findViewById(R.id.textLanguageName);
        layoutChangeLanguage = findViewById(R.id.layoutChangeLanguage);
        layoutStart = findViewById(R.id.layoutStart);
        // The order of this array sets the page order and count; MyViewPagerAdapter and next both
        // read it.
        screens=new  int[]{R.layout.intro_screen1,R.layout.intro_screen2,R.layout.intro_screen3};
        myvpAdapter=new MyViewPagerAdapter();
        viewPager.setAdapter(myvpAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        wormDotsIndicator.setViewPager(viewPager);
        // Forcing LTR keeps the dots in left-to-right order when the Arabic locale mirrors the
        // layout.
        wormDotsIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Shows the current language's name and only the button for the other language: "ar" shows
        // the English option, and any other saved value shows the Arabic option.
        if(myPreferences.getAppLanguage().equalsIgnoreCase("ar"))
        {
            textEn.setVisibility(View.VISIBLE);
            textAr.setVisibility(View.GONE);
            textLanguageName.setTextColor(getResources().getColor(android.R.color.black));
            textLanguageName.setText(getResources().getString(R.string.id_arabic));
        }
        else
        {
            textAr.setVisibility(View.VISIBLE);
            textEn.setVisibility(View.GONE);
            textLanguageName.setTextColor(getResources().getColor(android.R.color.black));
            textLanguageName.setText(getResources().getString(R.string.id_english));
        }

        textSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(IntroActivity.this, HomeScreen.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing HomeScreen in the task and drops
                // the activities above it; finish removes the intro so back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        layoutChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChangeLanguageDialog();
            }
        });

        layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(IntroActivity.this,PhoneNumber.class);
                // Started for a result so onActivityResult can close the intro after a successful
                // login.
                startActivityForResult(intent, AppConstants.INTENT_LOGIN);
            }
        });
    }

    /**
     * All three callbacks are empty, so page changes trigger nothing in this class; the indicator
     * follows the pager through setViewPager.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as RESULT_CANCELED after backing out of
        // PhoneNumber, leaves the intro open.
        if(requestCode==AppConstants.INTENT_LOGIN && resultCode== Activity.RESULT_OK)
            finish();

    }

    /**
     * The popup's onChanged restarts the app through CommonMethods.doRestart so every screen picks
     * up the new language.
     */
    public void openChangeLanguageDialog()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChangeLanguagePopup changeLangPopup = new ChangeLanguagePopup(this, inflater);
        changeLangPopup.setOnLangChangeListener(new ChangeLanguagePopup.OnLangChangeListener() {
            @Override
            public void onChanged() {
                CommonMethods.doRestart(IntroActivity.this);
            }
        });
        changeLangPopup.initPopup();
    }

    /**
     * Without fine-location permission, the user first sees an explanatory popup; with it, the
     * location is fetched directly.
     */
    public void TakeLocationPermission() {
        if (ContextCompat.checkSelfPermission(IntroActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            openPermissionDialog();
        } else {
            getUserLocation();
        }
    }
    public void openPermissionDialog()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PermissionPopup permissionPopup = new PermissionPopup(this, inflater);
        // Allow triggers the system request with code 100, which onRequestPermissionsResult
        // matches; Later fetches the location without asking for permission.
        permissionPopup.setOnPermissionListener(new PermissionPopup.OnPermissionListener() {
            @Override
            public void OnPermissionGranted() {
                requestPermissions( new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        100);
            }

            @Override
            public void OnPermissionLater() {
                getUserLocation();
            }
        });
        permissionPopup.initPopup();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:

                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUserLocation();
                } else {
                    showPermissionPopup();
                }
                break;
        }
    }

    /**
     * Formats the denial message with the localized permission name; the message is shown only
     * when that name is non-empty, and OK still calls getUserLocation before closing the dialog.
     */
    public void showPermissionPopup() {
        String permissionName = getResources().getString(R.string.id_location);
        if (permissionName.length() > 0) {
            String msgStr = String.format(getResources().getString(R.string.id_permission_denied_msg), permissionName);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(IntroActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog));
            builder.setMessage(msgStr);
            builder.setPositiveButton(getResources().getString(R.string.id_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getUserLocation();
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Requests an updated location, passing true. All three listener callbacks are empty, so this
     * class does nothing with the result.
     */
    public void getUserLocation()
    {

        AppLocation appLocation = new AppLocation(IntroActivity.this, IntroActivity.this);

        appLocation.setListener(new AppLocation.OnLocationUpdateListener() {
            @Override
            public void onLocationUpdate() {

            }

            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onLatestLocation(Location latestLocation) {

            }
        });
        appLocation.getUserUpdatedLocation(true);
    }
    /**
     * Each page's view is its own key: instantiateItem inflates screens[position] and adds it,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View view=inflater.inflate(screens[position],container,false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return screens.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view=(View)object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject( View view,  Object object) {

            return view==object;
        }
    }


    /**
     * Advances one page. On the last page nothing happens: from index 2, current is 3, which is
     * not less than screens.length of 3.
     */
    public void next(View view) {
        int current =getItem(+1);
            if(current < screens.length)
                viewPager.setCurrentItem(current);
    }

    /**
     * Returns the page index offset by i from the current one.
     */
    private int getItem(int i)
    {
        return viewPager.getCurrentItem()+i;

    }
}
