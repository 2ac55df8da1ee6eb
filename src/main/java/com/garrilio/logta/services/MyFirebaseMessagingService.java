/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens for the app. Each incoming
 * message is read from its data and notification payloads, counted, and announced to in-app
 * receivers through a broadcast. It is then turned into a status-bar notification whose tap opens
 * either a web page or HomeScreen with extras. Family-membership messages first refresh the
 * session token on a background HandlerThread and notify only once that refresh succeeds, while
 * link, page and popup messages also report their receipt to the server on a separate
 * HandlerThread. A new token is saved in MyPreferences and sent to the server only when it differs
 * from the stored one.
 */
package com.garrilio.logta.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.garrilio.logta.utils.UpdateDeviceTokenCall;
import com.garrilio.logta.utils.UpdatePushStatusAPICall;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Re-created from the application context in onNewToken and inside the refresh runnable before
     * each use, so no code depends on it having been set earlier.
     */
    MyPreferences myPreferences = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger.errorLog(TAG, "From: " + remoteMessage.getFrom());

        // Everything starts empty, so a message with neither payload still falls to the last
        // branch with csType "" and an empty body, which sendNotification then drops.
        String title = "", body = "", csType = "", csId = "";
        if (remoteMessage.getData().size() > 0) {
            Logger.errorLog(TAG, "Message data payload: " + remoteMessage.getData());
            csId = remoteMessage.getData().get("id");
            // csType falls back to "" because the equalsIgnoreCase calls below are made on it.
            // csId, title and body may stay null when their keys are absent.
            csType = remoteMessage.getData().get("type");
            if (csType == null) {
                csType = "";
            }
            String csUserId = remoteMessage.getData().get("userid");
            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("body");
        }

        // Check if message contains a AppNotification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.errorLog(TAG, "Message AppNotification Body: " + remoteMessage.getNotification().getBody());
            // A notification payload wins over the data keys: its title and body replace whatever
            // the data supplied, while csType and csId still come only from the data.
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }

        // Incremented for every received message, whatever its type and even when no notification
        // ends up shown.
        AppConstants.NOTIFICATION_COUNT++;

        // Sent before any branch runs, so listeners hear about every message. Family-member types
        // get a second broadcast later if the token refresh succeeds.
        sendBroadcast(csType);

        // Membership changes need a fresh session token first. Their notification is posted only
        // from the refresh success callback and with a null extra, so no receipt is reported for
        // them.
        if (csType.equalsIgnoreCase("remove_family_member") ||
                csType.equalsIgnoreCase("add_family_member") ||
                csType.equalsIgnoreCase("add_free_member")) {

            resendTokenRequest(title, body, csType, csId);

        }
        else if (csType.equalsIgnoreCase("link") ||
                csType.equalsIgnoreCase("page") ||
                csType.equalsIgnoreCase("popup")) {

            // Only these three types pass the "extra" JSON along. If that key is missing, the
            // value is null and sendNotification takes its plain HomeScreen path without reporting
            // receipt.
            sendNotification(title, body, csType, csId, remoteMessage.getData().get("extra"));

        }
        else {

            // Any other type, including the empty one, opens HomeScreen with only id and type.
            sendNotification(title, body, csType, csId, null);

        }
    }

    /**
     * The token is saved before UpdateDeviceTokenCall is built, and that call is given only the
     * context, not the token. A token equal to the stored one, compared case-insensitively,
     * triggers nothing.
     */
    @Override
    public void onNewToken(String token) {

        Logger.errorLog(TAG, "Refreshed token: " + token);

        myPreferences = new MyPreferences(getApplicationContext());
        if (!myPreferences.getDeviceToken().equalsIgnoreCase(token)) {
            myPreferences.setDeviceToken(token);
            sendRegistrationToServer(token);
        }

    }

    private void sendRegistrationToServer(String token) {

        UpdateDeviceTokenCall updateDeviceTokenCall = new UpdateDeviceTokenCall(getApplicationContext());
        updateDeviceTokenCall.updateToken();

    }

    /**
     * Any receiver registered for "com.garrilio.logta.notification" gets the message type as the
     * "csType" extra.
     */
    private void sendBroadcast(String csType) {

        Intent intent = new Intent();
        intent.setAction("com.garrilio.logta.notification");
        intent.putExtra("csType", csType);
        getApplicationContext().sendBroadcast(intent);

    }

    /**
     * Builds the tap action and posts it through sendDefaultNotification. A null or empty body
     * means nothing is posted and no receipt is reported.
     */
    private void sendNotification(String csTitle, String csBody, String csType, String csId, String csExtra) {

        if (csBody != null && csBody.length() > 0) {

            Intent intent = null;
            // A non-null extra only arrives for link, page or popup messages. Receipt is reported
            // before the extra is parsed, so it is reported even when parsing fails.
            if (csExtra != null) {

                runPushAPICall(csId, csType);

                if (csType.equalsIgnoreCase("link")) {

                    String webpage = null;
                    try {

                        JSONObject jsonObject = new JSONObject(csExtra);
                        // getString throws JSONException when the text is not valid JSON or has no
                        // "url" key, which leaves intent null for the fallback below.
                        webpage = jsonObject.getString("url");

                        if (!webpage.startsWith("http://") && !webpage.startsWith("https://")) {
                            webpage = "https://" + webpage;
                        }

                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(webpage));

                    } catch (JSONException e) {
                        // fall back to the default intent below
                    }
                } else if (csType.equalsIgnoreCase("page") || csType.equalsIgnoreCase("popup")) {

                    String landingPage = null;
                    try {

                        JSONObject jsonObject = new JSONObject(csExtra);
                        // The landing page name and the whole extra JSON reach HomeScreen as
                        // "page" and "data", next to id and type. A missing "landing_page" key
                        // throws and drops to the fallback.
                        landingPage = jsonObject.getString("landing_page");

                        intent = new Intent(this, HomeScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("id", csId);
                        intent.putExtra("csType", csType);
                        intent.putExtra("page", landingPage);
                        intent.putExtra("data", csExtra);


                    } catch (JSONException e) {
                        // fall back to the default intent below
                    }
                }

                // Reached when parsing failed; the tap then opens HomeScreen with only id and
                // type.
                if (intent == null) {
                    intent = new Intent(this, HomeScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", csId);
                    intent.putExtra("csType", csType);
                }

                // FLAG_ONE_SHOT lets this PendingIntent fire only once; FLAG_UPDATE_CURRENT gives a
                // replacing notification its own extras instead of those of an unopened earlier one.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                sendDefaultNotification(csTitle, csBody, pendingIntent);

            } else {

                // Without an extra there is no receipt report, and HomeScreen receives only id and
                // type, as in the fallback above.
                intent = new Intent(this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", csId);
                intent.putExtra("csType", csType);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                sendDefaultNotification(csTitle, csBody, pendingIntent);

            }
        }
    }

    /**
     * Reports a "receive" status for the given page id and type on a new HandlerThread, off the
     * thread that delivered the message. Each call starts its own thread, which quits once
     * updatePushStatus returns.
     */
    public void runPushAPICall(String csPageID, String csFlag) {

        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                UpdatePushStatusAPICall updatePushStatusAPICall = new UpdatePushStatusAPICall(getApplicationContext());
                updatePushStatusAPICall.updatePushStatus(csPageID, "receive", csFlag);
                handlerThread.quit();
            }
        });

    }

    /**
     * Posts a plain notification on channel "LogtaApp" with the default notification sound. The
     * notification id is always 0, so each post replaces any notification from this method still
     * showing.
     */
    public void sendDefaultNotification(String csTitle, String csBody, PendingIntent pendingIntent) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "LogtaApp")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(csTitle)
                .setContentText(csBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its user-set importance and sound
            // unchanged. Repeating this call only guarantees that the channel named in the builder
            // exists before notify.
            NotificationChannel channel = new NotificationChannel("LogtaApp",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Builds an expanded notification from the popup_notification layout. The caption is the store
     * name for a "store" landing page, the category name for "category", and empty otherwise. The
     * image is fetched from the release base URL followed by the relative "image" path.
     */
    public void sendCustomBigNotification(String csTitle, String csBody, String csExtra, PendingIntent pendingIntent) {

        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.popup_notification);

        try {

            JSONObject jsonObject = new JSONObject(csExtra);
            String landingPage = jsonObject.getString("landing_page");
            String image = jsonObject.getString("image");
            String category = "";

            if (landingPage.equalsIgnoreCase("store")) {
                category = jsonObject.getString("store_name");
            } else if (landingPage.equalsIgnoreCase("category")){
                category = jsonObject.getString("category_name");
            }

            if (image != null && !image.isEmpty()) {
                URL imageURL = new URL(MyApplication.RELEASE_MODE.getBaseURL() + image);
                // The download blocks the calling thread and finishes before the notification is
                // built, so a slow server delays the post.
                InputStream inputStream = imageURL.openConnection().getInputStream();
                Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);

                bigViews.setImageViewBitmap(R.id.imagePopup, imageBitmap);

            }
            bigViews.setTextViewText(R.id.textName, category);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "LogtaApp")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setCustomBigContentView(bigViews)
                            .setContentTitle(csTitle)
                            .setContentText(csBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("LogtaApp",
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0, notificationBuilder.build());

        } catch (JSONException e) {
            // Any parse, URL or I/O failure only prints a stack trace, and no notification of any
            // kind is posted.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the session token for the stored phone number on a new HandlerThread, flagged as
     * coming from the service. On success the message is rebroadcast and shown, and on failure it
     * is silently dropped. Both callbacks quit the thread, so it stays alive until one of them
     * fires.
     */
    public void resendTokenRequest(String csTitle, String csBody, String csType, String csId) {

        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                myPreferences = new MyPreferences(getApplicationContext());

                RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(getApplicationContext());
                refreshTokenAPICall.isFromService(true);
                refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {

                    @Override
                    public void OnSuccess() {
                        sendBroadcast(csType);
                        sendNotification(csTitle, csBody, csType, csId, null);
                        handlerThread.quit();
                    }

                    @Override
                    public void OnFail(int error_code, String message) {

                        handlerThread.quit();

                    }
                });

                refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
            }
        });

    }

}
