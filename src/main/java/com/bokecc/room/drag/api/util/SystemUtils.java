/*
 * Static helpers that read Android system state: whether this app's process is in the foreground
 * and whether location is switched on. They also register and unregister a single HomeKeyReceiver
 * held in a static field, so the register and unregister calls are meant to be paired.
 */
package com.bokecc.room.drag.api.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bokecc.room.drag.event.HomeKeyReceiver;

import java.util.List;

public class SystemUtils {

    /**
     * Holds the receiver from the latest register call. Each call replaces it, so unregister can
     * only reach the newest one.
     */
    private static HomeKeyReceiver homeReceiver;

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches the process named after this package and requires IMPORTANCE_FOREGROUND
            // exactly. Any other importance level returns false.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void registerHomeKeyReceiver(Context context, HomeKeyReceiver.HomeKeyListener listener) {
        homeReceiver = new HomeKeyReceiver();
        homeReceiver.setListener(listener);
        // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast whose "reason" extra HomeKeyReceiver
        // inspects.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, filter);
    }

    public static void unregisterHomeKeyReceiver(Context context) {
        if (homeReceiver != null) {
            context.unregisterReceiver(homeReceiver);
            // Clearing the listener means any broadcast still delivered to this receiver reaches
            // no callback.
            homeReceiver.setListener(null);
        }
    }

    public static boolean isLocationEnabled(Context context) {
        // From API 19, the LOCATION_MODE setting is read: 0 means off, and a missing setting also
        // counts as off. Older versions treat a non-empty list of allowed providers as on.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }
}
