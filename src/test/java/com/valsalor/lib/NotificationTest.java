/*
 * Schedules notifications through LpNotification and inspects them with Robolectric's shadows of
 * AlarmManager and NotificationManager. Both services are fetched from ValsaLor's activity, so
 * each test launches the game first. Firing an alarm and idling the main looper is what posts the
 * notification. The tests pin the alarm's type and time, the posted notification's content,
 * channel and target activity, and how the notification id keys alarms for replacing and
 * cancelling.
 */
package com.valsalor.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valsalor.example.ExampleGameActivity;
import com.valsalor.example.ExampleGameRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Needs ValsaLor.getActivity(), which ExampleGameActivity.onCreate sets, so it can be used
     * only after launch().
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ValsaLor.getActivity().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmFiresAndPostsTheNotification() {
        ExampleGameRun.launch();
        long now = System.currentTimeMillis();
        // The second argument is a delay in seconds: 60 gives a trigger at about now + 60000 ms,
        // off by less than a second for the time spent scheduling. 7 is the notification id read
        // back below.
        LpNotification.showNotification("Energy is full", 60, 7);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 1000);
        alarms().fireAlarm(alarm);
        shadowOf(getMainLooper()).idle();

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) ValsaLor.getActivity().getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getNotification(7);
        assertEquals("ValsaLor", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Heroes Legend", notification.getChannelId());
        assertEquals(1, notifications.getNotificationChannels().size());
        // Tapping the notification must open the game's launcher activity, which is checked
        // through the saved intent of its PendingIntent.
        assertEquals(ExampleGameActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void rescheduledIdPostsItsNewMessage() {
        ExampleGameRun.launch();
        // Both calls use id 7, and the later one replaces the earlier alarm. So the next alarm
        // posts Energy is full, even though Energy is half had the shorter 30 s delay.
        LpNotification.showNotification("Energy is half", 30, 7);
        LpNotification.showNotification("Energy is full", 60, 7);
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) ValsaLor.getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelRemovesTheAlarmOfThatIdOnly() {
        ExampleGameRun.launch();
        LpNotification.showNotification("first", 60, 1);
        LpNotification.showNotification("second", 60, 2);
        // Id 1 again replaces its own alarm, leaving two alarms, not three. The id serves as the
        // PendingIntent request code, as the check on the alarm left after cancelling shows.
        LpNotification.showNotification("first again", 120, 1);
        assertEquals(2, alarms().getScheduledAlarms().size());

        LpNotification.cancelLocalNotification(1);
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms().getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(2, shadowOf(left.get(0).operation).getRequestCode());
    }
}
