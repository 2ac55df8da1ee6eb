/*
 * Builds a parameter map from MyPreferences and posts it on a new background thread to
 * update_device_token.json through HttpAppRequest. The map holds the session token when one is
 * stored, the device token, and os "2". Each call starts its own thread. Nothing is returned or
 * retried, and a failure ends in a printed stack trace.
 */
package com.garrilio.logta.utils;

import android.content.Context;

import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;

import java.util.HashMap;

/**
 * Sends the stored FCM device token to update_device_token.json. Fire and forget: it runs on its
 * own thread and needs no Looper, so it may be called from any thread. The reply is only logged.
 */
public class UpdateDeviceTokenCall {

    Context myContext;
    MyPreferences myPreferences;

    public UpdateDeviceTokenCall(Context context) {
        myContext = context;
        myPreferences = new MyPreferences(context);
    }

    public void updateToken() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, AppParam> params = new HashMap<>();
                    // An empty stored token means no session, so the server then receives only the
                    // device token and os.
                    if (myPreferences.getToken().length() > 0) {
                        AppParam paramToken = new AppParam();
                        paramToken.csParam = myPreferences.getToken();
                        params.put("token", paramToken);
                    }
                    AppParam paramDeviceToken = new AppParam();
                    paramDeviceToken.csParam = myPreferences.getDeviceToken();
                    params.put("device_token", paramDeviceToken);
                    AppParam paramOS = new AppParam();
                    paramOS.csParam = "2";
                    params.put("os", paramOS);

                    AppResponse appResponse = new HttpAppRequest(myContext).postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "update_device_token.json", params, true);
                    // A null reply logs nothing.
                    if (appResponse != null) {
                        Logger.errorLog("update_device_token.json status = " + appResponse.getStatusCode());
                    }
                } catch (Exception e) {
                    // Any exception, network errors from postJSONData included, stops here, so the
                    // thread ends quietly and the caller never learns of it.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
