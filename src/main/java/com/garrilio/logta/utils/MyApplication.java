/*
 * Sets up Firebase analytics and the Firebase instance ID token when the process starts, and holds
 * globals that other classes read. onCreate stores the context, preferences and static instance
 * before requesting the token, so the asynchronous callback and other classes find them already
 * set. The release mode constant selects the backend base URL used by request classes. The screen
 * size fields are plain static values that stay 0 until something sets them.
 */
package com.garrilio.logta.utils;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class MyApplication extends MultiDexApplication {
    /**
     * Read by LocationNamesAPICalls through getBaseURL to build every request URL.
     */
    public static final CommonEnums.ReleaseMode RELEASE_MODE = CommonEnums.ReleaseMode.eLive;
    private static MyApplication sInstance = null;
    Context mContext;
    String csDeviceToken = "";
    MyPreferences myPreferences = null;

    private static FirebaseAnalytics firebaseAnalytics;

    public static MyApplication getInstance() {
        return sInstance;
    }

    private static int screenWidth;
    private static int screenHeight;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        MyApplication.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        MyApplication.screenHeight = screenHeight;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        myPreferences = new MyPreferences(mContext);

        // getInstance returns null only before this line runs; MyExceptionHandler depends on it
        // being set.
        sInstance = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        generateDeviceToken();

    }

    public void generateDeviceToken() {

        FirebaseApp.initializeApp(mContext);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Logger.errorLog("getInstanceId failed", task.getException().getMessage());
                            return;
                        }

                        // Get new Instance ID token
                        csDeviceToken = task.getResult().getToken();
                        // The comparison ignores case; only a changed token is saved and sent to
                        // the server, so relaunching with the same token makes no call.
                        if (!myPreferences.getDeviceToken().equalsIgnoreCase(csDeviceToken)) {
                            myPreferences.setDeviceToken(csDeviceToken);
                            new UpdateDeviceTokenCall(getApplicationContext()).updateToken();
                        }

                        // Logged at error level, and it runs whether or not the token changed.
                        Logger.errorLog("Device Token received");
                    }
                });

    }
}
