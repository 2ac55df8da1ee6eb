/*
 * Runs a repeating location check built from one-shot alarms. Each alarm broadcast reaches
 * onReceive, which calls setAlarm. setAlarm starts a location request through AppLocation, then
 * schedules the next alarm one minute ahead, aimed back at this same receiver. The loop continues
 * until cancelAlarm removes the pending alarm. setAlarm enables the AppBootReceiver component and
 * cancelAlarm disables it, so that component is switched on and off with the loop. Separate
 * helpers register and remove passive location updates that go to a PendingIntent the caller
 * supplies.
 */
package com.garrilio.logta.broadcastReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.AppLocation;
import com.garrilio.logta.utils.Logger;

public class LocationAlarmReceiver extends BroadcastReceiver {

    /**
     * Cached by setAlarm; cancelAlarm fetches the service itself when this is still null on the
     * instance it runs on.
     */
    private AlarmManager alarmMgr;
    /**
     * The PendingIntent last scheduled; cancelAlarm rebuilds it with the same target class and
     * request code when this instance never scheduled one.
     */
    private PendingIntent alarmIntent;
    /**
     * Set on each onReceive to the delivering context; no other method here reads it.
     */
    Context myContext=null;


    @Override
    public void onReceive(final Context context, Intent intent) {
        myContext=context;
        Logger.errorLog("Location Alarm Received in Broadcast");
        // Rescheduling from onReceive is what keeps the chain going: without it the alarm fires
        // once and stops.
        setAlarm(context);
    }


    public void getUserLocation(Context context) {

        // The result arrives through the listener set below, not as a return value.
        AppLocation appLocation = new AppLocation(null, context);

        appLocation.setListener(new AppLocation.OnLocationUpdateListener() {
            @Override
            public void onLatestLocation(Location location) {
                Logger.errorLog("Location Received in Broadcast");
            }
            @Override
            public void onLocationUpdate() {
                Logger.errorLog("Location Update Received in Broadcast");
                // Coordinates are read from the shared AppConstants.locationInfo, not from a
                // callback argument.
                Logger.errorLog("Location Update Lat " + AppConstants.locationInfo.getLatitude());
                Logger.errorLog("Location Update long " + AppConstants.locationInfo.getLongitude());
            }
            @Override
            public void onLocationFailed() {

            }
        });
        appLocation.getUserUpdatedLocation(true);
    }


    public void setAlarm(Context context) {

        getUserLocation(context);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Next alarm in one minute.
        long alarmManagerLongTime = System.currentTimeMillis() + 60000L;

        // Targets this receiver class, so the alarm's broadcast comes back into onReceive.
        Intent alm_intent = new Intent(context,LocationAlarmReceiver.class);
        // Request code 1010 together with the target identifies this alarm; FLAG_CANCEL_CURRENT
        // drops any earlier PendingIntent with that identity before creating this one.
        alarmIntent = PendingIntent.getBroadcast(context, 1010, alm_intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // API 23 and above use setExactAndAllowWhileIdle so the alarm can fire during Doze idle;
        // API 19 to 22 use setExact; older versions use set. RTC_WAKEUP counts in wall-clock time
        // and wakes the device.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmManagerLongTime, alarmIntent);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmManagerLongTime, alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmManagerLongTime, alarmIntent);
        }

        // Enables AppBootReceiver; DONT_KILL_APP keeps the running process alive through the
        // component change.
        ComponentName comp = new ComponentName(context, AppBootReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(
                comp,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


    public void cancelAlarm(Context context) {
        // If the alarm has been set, cancel it.
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr != null) {
            // Rebuilt with the same class and request code 1010 as in setAlarm, so
            // AlarmManager.cancel, which matches by intent equality, still finds the scheduled
            // alarm on a fresh receiver instance.
            if (alarmIntent == null) {

                Intent alm_intent = new Intent(context,LocationAlarmReceiver.class);
                alarmIntent = PendingIntent.getBroadcast(context, 1010, alm_intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            alarmMgr.cancel(alarmIntent);
        }

        // Disables AppBootReceiver, the reverse of the enable step in setAlarm.
        ComponentName comp = new ComponentName(context, AppBootReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(
                comp,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * Registers the caller's PendingIntent with the passive provider, which only passes on fixes
     * that other requests produce, using a one-hour minimum interval and a 50 km minimum distance.
     */
    public void requestPassiveLocationUpdates(Context context, PendingIntent pendingIntent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            long minTimeMillis = 60 * 60 * 1000; // One hour.
            long minDistanceMeters = 50 * 1000; // 50 kilometers.
            // minDistanceMeters widens from long to the float parameter.
            locationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, minTimeMillis, minDistanceMeters,
                    pendingIntent);
        } catch (SecurityException e) {
            // Without location permission, no updates are registered and only a warning is logged.
            Log.w("SetAlarmReceiver", e.getMessage(), e);
        }
    }

    public void removePassiveLocationUpdates(Context context, PendingIntent pendingIntent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A SecurityException during removal is swallowed and the method just returns.
            locationManager.removeUpdates(pendingIntent);
        } catch (SecurityException e) {
            return;
        }
    }
}
