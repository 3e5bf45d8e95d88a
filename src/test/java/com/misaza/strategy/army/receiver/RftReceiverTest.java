/*
 * Robolectric tests that deliver a Play Store INSTALL_REFERRER broadcast to the app and check its
 * effects. The first non-empty referrer becomes what InstallSource reports, is stored under
 * INSTALL_REFERRER_BACKUP in the default shared preferences, reaches the Adjust receiver stub once
 * and is posted once as an analytics event to the local GameServer. A later referrer, or an empty
 * one, must leave all of these unchanged.
 */
package com.misaza.strategy.army.receiver;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.misaza.strategy.army.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import attribution.InstallSource;
import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RftReceiverTest {

    private Application app;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
        // Both statics survive from one test to the next in the same process, so they are reset
        // before each test.
        RftReceiver.referrerHandled = false;
        AdjustReferrerReceiver.received.clear();
    }

    private void broadcast(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        // sendBroadcast only queues the delivery, and idling the main looper runs the receiver
        // before this returns. Work it starts elsewhere can still be pending, which is why the
        // tests below await or sleep afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstReferrerBecomesTheInstallSourceAndIsReported() throws Exception {
        broadcast("utm_source=test");

        // The referrer shows up asynchronously, so await polls until InstallSource reports it.
        await(() -> InstallSource.getInstallSource(app).equals("utm_source=test"));
        assertEquals("utm_source=test", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("INSTALL_REFERRER_BACKUP", ""));
        assertEquals(1, AdjustReferrerReceiver.received.size());
        await(() -> server.events.size() == 1);
        // The posted event's el field carries the raw referrer string.
        assertEquals("utm_source=test", server.events.get(0).getString("el"));

        broadcast("utm_source=other");
        // There is no condition to await when checking that nothing happened, so the test gives
        // late work 300 ms before asserting that the second referrer was ignored.
        Thread.sleep(300);
        assertEquals("utm_source=test", InstallSource.getInstallSource(app));
        assertEquals(1, AdjustReferrerReceiver.received.size());
        assertEquals(1, server.events.size());
    }

    @Test
    public void anEmptyReferrerChangesNothing() throws Exception {
        broadcast("");
        Thread.sleep(300);

        assertEquals("", InstallSource.getInstallSource(app));
        assertTrue(AdjustReferrerReceiver.received.isEmpty());
        assertTrue(server.events.isEmpty());
    }
}
