/*
 * Schedules local notifications by setting an AlarmManager alarm whose broadcast comes back to
 * this same receiver. showNotification builds the PendingIntent through createPendingIntent and
 * sets a wake-up alarm at now plus the delay. cancelLocalNotification rebuilds the matching
 * PendingIntent to clear a pending alarm. When an alarm fires, onReceive reads the id and message
 * from the extras and posts a notification that brings the app forward when tapped.
 */
package com.valsalor.lib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;


public class LpNotification extends BroadcastReceiver {
    private static String channelId = "Heroes Legend";
    private static String logTag = "LpNotification";

    /**
     * The id doubles as request code. The same id yields the same PendingIntent, so a new alarm
     * for it replaces the earlier one, and FLAG_UPDATE_CURRENT gives it the new message.
     */
    private static PendingIntent createPendingIntent(String msg, int id) {
        Intent intent = new Intent(ValsaLor.getActivity().getApplicationContext(), LpNotification.class);
        intent.putExtra("notification_id", id);
        intent.putExtra("message", msg);


        return PendingIntent.getBroadcast(ValsaLor.getActivity(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancelLocalNotification(int id) {
        AlarmManager alarmManager = (AlarmManager) ValsaLor.getActivity().getSystemService(Context.ALARM_SERVICE);
        // PendingIntents match on component and request code, not extras, so an empty message
        // still finds and cancels the alarm set for this id.
        alarmManager.cancel(createPendingIntent("", id));
    }

    public static void showNotification(String msg, int second_delay, int id) {
        Log.v(logTag, "showLocalNotification " + msg + Integer.toString(id));

        PendingIntent pending = createPendingIntent(msg, id);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // With a delay of 60, the alarm time is the current wall-clock time plus one minute; a
        // negative delay gives a past time.
        cal.add(Calendar.SECOND, second_delay);

        AlarmManager alarmManager = (AlarmManager) ValsaLor.getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time. On API 19 and later, set() lets the
        // system deliver the alarm a little late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra yields id 0, which then shares a slot with any notification
        // posted under 0.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String msg = intent.getStringExtra("message");


        Log.d(logTag, "notification receive" + Integer.toString(notificationId) + msg);


        String pkg = context.getPackageName();
        Intent intent_notification = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // REORDER_TO_FRONT brings an existing instance of the launch activity forward instead of
        // starting another one.
        intent_notification.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Request code 0 is used for every notification, so all of them share one content
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent_notification, PendingIntent.FLAG_UPDATE_CURRENT);

        // Stays 0 if the package lookup fails, and the small and large icon are then built from
        // that 0.
        int icon = 0;
        try {
            icon = context.getPackageManager().getApplicationInfo(pkg, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap icon_big = BitmapFactory.decodeResource(context.getResources(), icon);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(msg);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(icon_big);
        builder.setTicker(msg);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);

        NotificationManager myManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            // On API 26 and later, posting needs a channel. Creating one with an existing id keeps
            // its importance, but the name and description are updated to the latest message.
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(msg);

            myManager.createNotificationChannel(channel);

            NotificationManagerCompat.from(context).notify(notificationId, builder.build());

        } else {
            // Notifying with an id already on screen replaces that notification rather than adding
            // a second one.
            myManager.notify(notificationId, builder.build());

        }

    }
}
