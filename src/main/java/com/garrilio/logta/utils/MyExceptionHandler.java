/*
 * Handles an uncaught exception by scheduling a relaunch of SplashActivity with a "crash" extra
 * about 100 ms later, then finishing the activity and ending the process.
 */
package com.garrilio.logta.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garrilio.logta.activity.login.SplashActivity;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Activity activity;

    public MyExceptionHandler(Activity a) {

        activity = a;

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        Intent intent = new Intent(activity, SplashActivity.class);

        intent.putExtra("crash", true);

        // Clearing the task makes the relaunch start fresh instead of on top of the crashed
        // activity stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(), 0,

                intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) MyApplication.getInstance().getBaseContext()

                .getSystemService(Context.ALARM_SERVICE);

        // The alarm is set before System.exit because nothing after exit runs; RTC uses wall-clock
        // time and does not wake the device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

        activity.finish();

        // Exit status 2 ends the whole process, including all other threads.
        System.exit(2);

    }

}
