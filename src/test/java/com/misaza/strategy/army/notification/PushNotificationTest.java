/*
 * Tests MyFirebaseMessagingService by delivering FCM intents to it. A "custom" payload is Base64
 * JSON with a module, title and message; a "default" payload is plain JSON describing an
 * operations event. Each test checks the posted notifications, the ntf_show or ntf_click event
 * with its ext param, or the Unity messages. setUp clears the logged events and the static running
 * flag, because both outlast a single test.
 */
package com.misaza.strategy.army.notification;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.misaza.strategy.army.R;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager manager;
    private List<FirebaseAnalytics.Event> events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        events = FirebaseAnalytics.getInstance(app).events;
        events.clear();
        // A true running flag stops posting, so each test begins as if the game were not running.
        UnityPlayerActivity.mIsRunning = false;
    }

    private void deliver(String key, String payload) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra(key, payload);
        // Creating the service and calling startCommand hands it the intent the way a message
        // arrives.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static String custom(String json) {
        // NO_WRAP keeps the encoded text free of line breaks.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private FirebaseAnalytics.Event lastEvent() {
        return events.get(events.size() - 1);
    }

    @Test
    public void aCloudMessagePostsNotification200AndLogsItsModule() {
        // For module 2 the test expects notification id 200 on the channel named by
        // notification_title, and an ext of "1@2", which ends with the module.
        deliver("custom", custom("{\"module\":\"2\",\"title\":\"T\",\"message\":\"M\"}"));

        Notification notification = shadowOf(manager).getNotification(200);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.notification_title), notification.getChannelId());
        assertEquals("ntf_show", lastEvent().name);
        assertEquals("1@2", lastEvent().params.getString("ext"));
    }

    @Test
    public void nothingIsPostedWithoutAModuleOrWhileTheGameRuns() {
        // Without a module nothing is posted. Once the activity is set up the running flag is
        // true, so even a complete message is dropped.
        deliver("custom", custom("{\"title\":\"T\",\"message\":\"M\"}"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        deliver("custom", custom("{\"module\":\"2\",\"title\":\"T\",\"message\":\"M\"}"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void anOperationsMessageIsOnlyLogged() {
        // An operations message logs ext "1@4@" followed by Time and EventType, here "1@4@123@x",
        // and posts nothing.
        deliver("default", "{\"Time\":\"123\",\"EventType\":\"x\"}");

        assertEquals("ntf_show", lastEvent().name);
        assertEquals("1@4@123@x", lastEvent().params.getString("ext"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void tappingItOpensTheGameAndAsksForTheModulesDialog() throws Exception {
        deliver("custom", custom("{\"module\":\"2\",\"title\":\"T\",\"message\":\"M\"}"));
        // Cleared after delivery, so only the messages caused by the tap are checked.
        UnityPlayer.messages.clear();

        // Sending the content intent and idling starts UnityPlayerActivity. The Unity request for
        // module 2's dialog is awaited because it can arrive later, and the click logs ntf_click
        // with the same ext as the show.
        shadowOf(manager).getNotification(200).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        await(() -> UnityPlayer.messages.contains("CloudMessageController(Clone).ShowHomePageDialog(2)"));
        assertEquals("ntf_click", lastEvent().name);
        assertEquals("1@2", lastEvent().params.getString("ext"));
    }

    @Test
    public void theFcmTokenIsKnownOnceItsTaskHasCompleted() {
        // The first call starts the token task. After the looper runs that task's listener, a
        // second call returns the task's result.
        MyFirebaseMessagingService.fetchFcmToken();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(),
                MyFirebaseMessagingService.fetchFcmToken());
    }

    @Test
    public void theCountryCodeIsUsWithoutASimCountry() {
        // An empty SIM country falls back to "US".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("");

        assertEquals("US", MyFirebaseMessagingService.getCountryCode(app));
    }
}
