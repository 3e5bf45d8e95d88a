/*
 * Tests the PvP path of UserNotificationManager.showNotify against the test game server. With a
 * token recorded, it queries /pvp/history since the last shown time, posts a PvP notification when
 * an attack is newer, and otherwise posts an ordinary one. Within an hour of its last check it
 * skips the server. setUp waits for earlier background work, clears the server and records
 * token-7, and shown counts how many times the callback has run.
 */
package com.misaza.strategy.army.notification;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.net2.ApiRequest;
import codec.Encoder;
import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PvpNotificationTest {

    private Application app;
    private GameServer server;
    private final AtomicInteger shown = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
        // The stand-in's data file holds attacks on this player at 1750000000 and 1760000000.
        UserNotificationManager.recordUserToken("token-7");
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private long pvpChecks() {
        // Counts the history requests the server has received, to tell whether a call went out.
        return server.requests().stream().filter(r -> r.path.equals("/pvp/history")).count();
    }

    private void showNotifyAndWait() throws Exception {
        // The callback can come after background work, so the wait polls the looper until it has
        // run once.
        UserNotificationManager.showNotify(new Handler(Looper.getMainLooper()), shown::incrementAndGet);
        await(() -> shown.get() > 0);
    }

    @Test
    public void aNewerAttackPostsThePvpNotificationNamingTheChallenger() throws Exception {
        // 1755000000 falls between the two attacks, so the one at 1760000000 is newer and a PvP
        // notification is expected.
        UserNotificationManager.recordPVPHistoryShowTime(1755000000);

        showNotifyAndWait();

        GameServer.Request request = server.await("/pvp/history", 1000);
        assertNotNull(request);
        assertEquals("token-7", request.query.get("token"));
        // since repeats the recorded show time unchanged.
        assertEquals("1755000000", request.query.get("since"));
        // The header name is decoded from the constant and lowercased to match the keys in
        // request.headers.
        String headerName = Encoder.decode("WC1Qb3dlci1CeQ==", "utf8").toLowerCase();
        // The header value must equal what buildParams returns for these arguments.
        assertEquals(ApiRequest.buildParams(app, false, "brf", null), request.headers.get(headerName));
        assertEquals(1, posted().size());
        assertTrue(posted().get(0).extras.getString(Notification.EXTRA_TITLE).contains("Vanguard"));
        assertEquals(1, shown.get());
        // The report comes later and is awaited: a single aow_ntf event with action "8".
        await(() -> server.events.size() == 1);
        JSONObject event = server.events.get(0);
        assertEquals("aow_ntf", event.getString("ec"));
        assertEquals("8", event.getString("ea"));
        assertEquals(1, pvpChecks());
    }

    @Test
    public void withoutANewerAttackAnOrdinaryNotificationIsPosted() throws Exception {
        // 1770000000 is later than both attacks, so nothing is newer and the daily-mission
        // notification is posted instead.
        UserNotificationManager.recordPVPHistoryShowTime(1770000000);

        showNotifyAndWait();

        assertNotNull(server.await("/pvp/history", 1000));
        assertEquals(1, posted().size());
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(UserNotificationManager.NTF_CATEGORY_NEW_DAILY_MISSION));
        assertEquals(1, shown.get());
    }

    @Test
    public void aSecondCallWithinTheHourSkipsTheServerAndShowsAnOrdinaryNotification() throws Exception {
        UserNotificationManager.recordPVPHistoryShowTime(1770000000);
        showNotifyAndWait();
        assertNotNull(server.await("/pvp/history", 1000));
        // Ten minutes later: the check time stamped by the first call moves back accordingly.
        MyApplication.instance.getPlayerPrefs().edit()
                .putLong(NotificationUtil.PREF_KEY_LAST_PVP_CHALLENGE_CHECK_TIME,
                        System.currentTimeMillis() - 10 * 60 * 1000).apply();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // The stored check time is now ten minutes back, inside the hour, so this call is expected
        // to post and call back at once without another request. cancelAll above makes sure the
        // one posted notification comes from this call.
        UserNotificationManager.showNotify(new Handler(Looper.getMainLooper()), shown::incrementAndGet);

        // Asserted without await, because this path doesn't wait on the server.
        assertEquals(2, shown.get());
        assertEquals(1, posted().size());
        assertEquals(1, pvpChecks());
    }
}
