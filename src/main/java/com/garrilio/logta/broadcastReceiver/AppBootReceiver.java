/*
 * Broadcast receiver that LocationAlarmReceiver enables when it schedules its alarm and disables
 * when it cancels it; it holds a LocationAlarmReceiver instance.
 */
package com.garrilio.logta.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppBootReceiver extends BroadcastReceiver {

    LocationAlarmReceiver locationAlarmReceiver=new LocationAlarmReceiver();
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
