/*
 * Tests UserNotificationManager's local notifications: the background chest alarm, choosing a type
 * with wakeup as the fallback, the on/off switch, the launch from a tapped notification, the
 * ignore decay of the show chance, and showNotify without a token. The helpers read the title and
 * text of notifications posted through the shadowed NotificationManager.
 */
package com.misaza.strategy.army.notification;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.R;
import com.misaza.strategy.army.TestSupport;
import com.misaza.strategy.army.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UserNotificationManagerTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> posted() {
        return shadowOf(manager).getAllNotifications();
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void backgroundAlarmPostsTheDueChestOnceADay() throws Exception {
        // The chest state is recorded before the activity pauses and stops; stopping is expected
        // to schedule the alarm fired below.
        UserNotificationManager.recordChestStatus(1, 1, -1);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Sending the next scheduled alarm's PendingIntent and idling runs the alarm path as if
        // its time had come.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, posted().size());
        assertEquals(app.getString(R.string.notification_title), title(posted().get(0)));
        assertEquals(app.getString(R.string.chest_open_content), text(posted().get(0)));
        // Posting clears both chest flags; the default of true makes a missing flag fail the
        // check.
        assertFalse(MyApplication.instance.getPlayerPrefs().getBoolean(NotificationUtil.PREF_KEY_IS_CHEST_CAN_OPEN, true));
        assertFalse(MyApplication.instance.getPlayerPrefs().getBoolean(NotificationUtil.PREF_KEY_IS_HAS_LOCKING_CHEST, true));
        assertTrue(UnityPlayerActivity.mWakeUpBackground);

        manager.cancelAll();
        // The same chest state is recorded again, yet a second alarm on the same day posts
        // nothing.
        UserNotificationManager.recordChestStatus(1, 1, -1);
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void wakeupIsTheFallbackAndUsesAMatchingDefaultPair() {
        // With this daily-task state, getNtfType(true) finds no type and returns -1, while false
        // falls back to wakeup.
        UserNotificationManager.recordDailyTaskStatus(1, 0);

        assertEquals(-1, UserNotificationManager.getNtfType(true));
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType(false));

        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_WAKEUP, false);
        List<String> titles = Arrays.asList(app.getResources().getStringArray(R.array.default_titles));
        String[] contents = app.getResources().getStringArray(R.array.default_contents);
        Notification notification = posted().get(0);
        // Title and text are chosen as a pair: the content at the title's index in
        // default_contents must match.
        int index = titles.indexOf(title(notification));
        assertTrue(index >= 0);
        assertEquals(contents[index], text(notification));
    }

    @Test
    public void theSwitchOnlyStopsNotificationsThatRespectIt() {
        // 0 turns the switch off; passing true as the second argument to showNtfOfType posts
        // anyway.
        UserNotificationManager.setIsNotificationOn(0);

        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_OFFLINE_REWARD, false);
        assertTrue(posted().isEmpty());

        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_OFFLINE_REWARD, true);
        assertEquals(app.getString(R.string.offline_reward_content), text(posted().get(0)));
    }

    @Test
    public void tappingANotificationOpensTheGameFromIt() throws Exception {
        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_CHEST_LOCKED, false);
        // Posting alone doesn't mark a launch from a notification; starting the activity with the
        // tapped intent does.
        assertFalse(UserNotificationManager.isFromNotification());

        posted().get(0).contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(UnityPlayerActivity.class, started).setup();

        assertTrue(UserNotificationManager.isFromNotification());
    }

    @Test
    public void ignoringLowersTheChanceAndItSurvivesInit() {
        // Each ignore multiplies the chance by 0.7: first 0.7, then 0.49 (0.7 × 0.7), which shows
        // that Init keeps the stored value.
        UserNotificationManager.ignoreNotification();
        assertEquals(0.7f, MyApplication.instance.getPlayerPrefs().getFloat("notif_probability", 0f), 1e-6);

        UserNotificationManager.Init();
        UserNotificationManager.ignoreNotification();
        assertEquals(0.49f, MyApplication.instance.getPlayerPrefs().getFloat("notif_probability", 0f), 1e-6);
    }

    @Test
    public void showNotifyWithoutATokenPostsCallsBackAndReports() throws Exception {
        GameServer server = TestSupport.server();
        AtomicInteger shown = new AtomicInteger();

        // With no token recorded, showNotify posts and calls back before it returns, reports the
        // daily-mission type, and sends no history request within 200 ms.
        UserNotificationManager.showNotify(new Handler(Looper.getMainLooper()), shown::incrementAndGet);

        assertEquals(1, posted().size());
        assertEquals(1, shown.get());
        await(() -> server.events.size() == 1);
        assertEquals("aow_ntf", server.events.get(0).getString("ec"));
        assertEquals(String.valueOf(UserNotificationManager.NTF_CATEGORY_NEW_DAILY_MISSION),
                server.events.get(0).getString("ea"));
        assertNull(server.await("/pvp/history", 200));
    }
}
