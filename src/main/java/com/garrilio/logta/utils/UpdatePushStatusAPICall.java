package com.garrilio.logta.utils;

import android.content.Context;

import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;

import java.util.HashMap;

/**
 * Reports that a push message was received or opened, through update_push_status.json. Fire and
 * forget: it runs on its own thread and needs no Looper. The reply is only logged.
 */
public class UpdatePushStatusAPICall {

    Context myContext;
    MyPreferences myPreferences;

    public UpdatePushStatusAPICall(Context context) {
        myContext = context;
        myPreferences = new MyPreferences(context);
    }

    /**
     * status is "receive" or "open"; pushId and type are the push data's "id" and "type".
     */
    public void updatePushStatus(final String pushId, final String status, final String type) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, AppParam> params = new HashMap<>();
                    if (myPreferences.getToken().length() > 0) {
                        AppParam paramToken = new AppParam();
                        paramToken.csParam = myPreferences.getToken();
                        params.put("token", paramToken);
                    }
                    AppParam paramId = new AppParam();
                    paramId.csParam = pushId;
                    params.put("id", paramId);
                    AppParam paramStatus = new AppParam();
                    paramStatus.csParam = status;
                    params.put("status", paramStatus);
                    AppParam paramType = new AppParam();
                    paramType.csParam = type;
                    params.put("type", paramType);

                    AppResponse appResponse = new HttpAppRequest(myContext).postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "update_push_status.json", params, true);
                    if (appResponse != null) {
                        Logger.errorLog("update_push_status.json status = " + appResponse.getStatusCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
