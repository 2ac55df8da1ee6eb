/*
 * A single process-wide object drives a four-icon bottom bar (home, favorite, profile,
 * notification) for whichever activity last called navigationBarInit. That call binds the views,
 * paints every icon gray and makes this object the click listener. selectButton then paints one
 * icon red and records the choice in eBottomBarEnum. Clicks on favorite, notification and profile
 * first check for a stored token and show a register prompt when it is empty; otherwise they
 * select the tab and report it to the BottomButtonClickListener. A lifecycle callback drops the
 * bound activity, preferences, views and listeners when that activity is destroyed.
 */
package com.garrilio.logta.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

import java.util.EventListener;

public class BottomNavigationBar implements View.OnClickListener {
    /**
     * The activity currently bound to the bar; each navigationBarInit call replaces it.
     */
    Activity myContext;
    /**
     * Created lazily by init or get. The constructor ignores its context, so the instance holds no
     * activity until navigationBarInit is called.
     */
    private static BottomNavigationBar instance;
    MyPreferences myPreferences = null;
    private LinearLayout homeLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout profileLayout;
    private LinearLayout notificationLayout;
    private ImageView imageHome;
    private ImageView imageFavorite;
    private ImageView imageProfile;
    private ImageView imageNotification;
    private TextView textNotification;

    private String csEventName = "BottomBar";
    private BottomButtonClickListener bottomButtonClickListener = null;
    private MessageButtonListener messageButtonListener = null;
    private boolean isSearchEnable = true;
    /**
     * Public, and not cleared on release, so the last selected tab survives the bound activity's
     * destruction. It defaults to eHome.
     */
    public CommonEnums.BottomBarEnum eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;

    /**
     * Releases only for the activity currently bound. For example, if activity A binds and then B
     * binds, destroying A returns early because myContext is B, and B's views stay intact.
     */
    private final Application.ActivityLifecycleCallbacks releaseCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != myContext) {
                return;
            }
            // The callback unregisters itself, so a destroyed activity's Application no longer
            // calls this object until the next bind.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            myContext = null;
            myPreferences = null;
            homeLayout = null;
            favoriteLayout = null;
            profileLayout = null;
            notificationLayout = null;
            imageHome = null;
            imageFavorite = null;
            imageProfile = null;
            imageNotification = null;
            textNotification = null;
            bottomButtonClickListener = null;
            messageButtonListener = null;
        }
    };

    public BottomNavigationBar(Context context) {
    }

    /**
     * get behaves the same as init; both return the single shared instance and create it on first
     * use.
     */
    public static BottomNavigationBar init(Context context) {
        if (instance == null) {
            instance = new BottomNavigationBar(context);
        }

        return instance;
    }

    public static BottomNavigationBar get(Context context) {
        if (instance == null) {
            BottomNavigationBar.init(context);
        }

        return instance;
    }

    public void navigationBarInit(Activity context, View view) {
        myContext = context;
        // Unregistering before registering keeps releaseCallbacks registered only once, however
        // many times the bar is bound.
        context.getApplication().unregisterActivityLifecycleCallbacks(releaseCallbacks);
        context.getApplication().registerActivityLifecycleCallbacks(releaseCallbacks);
        // A new preferences object is made for each bind, so token checks use the current activity
        // as their context.
        myPreferences = new MyPreferences(myContext);

        homeLayout = view.findViewById(R.id.homeLayout);
        favoriteLayout = view.findViewById(R.id.favoriteLayout);
        profileLayout = view.findViewById(R.id.profileLayout);
        notificationLayout = view.findViewById(R.id.notificationLayout);

        imageHome = view.findViewById(R.id.imageHome);
        imageFavorite = view.findViewById(R.id.imageFavorite);
        imageProfile = view.findViewById(R.id.imageProfile);
        imageNotification = view.findViewById(R.id.imageNotification);
        textNotification = view.findViewById(R.id.textNotification);
        // The badge stays hidden until updateNotificationCount finds a positive count.
        textNotification.setVisibility(View.GONE);

        // Every icon starts gray and navigationBarInit does not reapply eBottomBarEnum, so the
        // caller must call selectButton afterwards to highlight a tab.
        imageHome.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.home_gray, myContext));
        imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        imageProfile.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.profile_gray, myContext));
        imageNotification.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_gray, myContext));

        // Listeners are attached to the four icons, matching the ids that onClick switches on.
        imageHome.setOnClickListener(this);
        imageFavorite.setOnClickListener(this);
        imageProfile.setOnClickListener(this);
        imageNotification.setOnClickListener(this);

    }

    public void setEventName(String eventName) {
        this.csEventName = eventName;
    }

    /**
     * Returns early when no views are bound, for example after release. A count of 3 shows "3";
     * zero or a negative count hides the badge.
     */
    public void updateNotificationCount() {
        if (textNotification == null) {
            return;
        }
        if (AppConstants.NOTIFICATION_COUNT > 0) {
            textNotification.setText(String.valueOf(AppConstants.NOTIFICATION_COUNT));
            textNotification.setVisibility(View.VISIBLE);
        } else {
            textNotification.setVisibility(View.GONE);
        }
    }

    /**
     * The enum is stored even when the views are null, so a selection made while unbound is
     * remembered but not drawn.
     */
    public void selectButton(CommonEnums.BottomBarEnum bottomBarEnum) {
        eBottomBarEnum = bottomBarEnum;
        if (imageHome == null) {
            return;
        }
        // Resetting all four icons to gray before painting one red leaves at most one red icon. An
        // enum value outside the four branches leaves all of them gray.
        imageHome.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.home_gray, myContext));
        imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        imageProfile.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.profile_gray, myContext));
        imageNotification.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_gray, myContext));


        if (bottomBarEnum == CommonEnums.BottomBarEnum.eHome) {
            imageHome.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.home_red, myContext));
        } else if (bottomBarEnum == CommonEnums.BottomBarEnum.eFavorite) {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red, myContext));
        } else if (bottomBarEnum == CommonEnums.BottomBarEnum.eProfile) {
            imageProfile.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.profile_red, myContext));
        } else if (bottomBarEnum == CommonEnums.BottomBarEnum.eNotification) {
            imageNotification.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_red, myContext));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageFavorite:
                // An empty token blocks the tab: the register prompt appears, and neither the
                // selection nor the listener changes.
                if (myPreferences.getToken().length() <= 0) {
                    CommonMethods.showMessageRegister(myContext, true);
                    return;
                }
                eBottomBarEnum = CommonEnums.BottomBarEnum.eFavorite;
                selectButton(eBottomBarEnum);
                // setListener must have been called before any click reaches this point, because
                // the listener is called without a null check.
                bottomButtonClickListener.onMenuClick(CommonEnums.BottomBarEnum.eFavorite);
                break;

            // Home is the one tab that needs no token.
            case R.id.imageHome:
                eBottomBarEnum = CommonEnums.BottomBarEnum.eHome;
                selectButton(eBottomBarEnum);
                bottomButtonClickListener.onMenuClick(CommonEnums.BottomBarEnum.eHome);
                break;
            case R.id.imageNotification:
                if (myPreferences.getToken().length() <= 0) {
                    CommonMethods.showMessageRegister(myContext, true);
                    return;
                }
                eBottomBarEnum = CommonEnums.BottomBarEnum.eNotification;
                selectButton(eBottomBarEnum);
                bottomButtonClickListener.onMenuClick(CommonEnums.BottomBarEnum.eNotification);
                break;
            case R.id.imageProfile:
                if (myPreferences.getToken().length() <= 0) {
                    CommonMethods.showMessageRegister(myContext, true);
                    return;
                }
                eBottomBarEnum = CommonEnums.BottomBarEnum.eProfile;
                selectButton(eBottomBarEnum);
                bottomButtonClickListener.onMenuClick(CommonEnums.BottomBarEnum.eProfile);
                break;


            default:
                break;
        }

    }


    /**
     * Stored here and cleared when the bound activity is destroyed.
     */
    public void setMessageButtonListener(MessageButtonListener listener) {
        messageButtonListener = listener;
    }

    public interface MessageButtonListener extends EventListener {
        public void onMessageButtonClick();
    }

    public void setListener(BottomButtonClickListener bottomButtonClickListener) {
        this.bottomButtonClickListener = bottomButtonClickListener;
    }

    /**
     * Receives the tab that was just selected after any token check has passed.
     */
    public interface BottomButtonClickListener extends EventListener {
        void onMenuClick(CommonEnums.BottomBarEnum menuState);

    }

    public void setRequiredSave(boolean requiredSave) {

    }


}
