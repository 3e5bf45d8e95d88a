package com.misaza.strategy.army;

import static org.junit.Assert.fail;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import gameserver.GameServer;

/** Starts the game-server stand-in and waits for background work. */
public final class TestSupport {

    /** Lets background work of earlier tests end, then gives the game-server stand-in a clean slate. */
    public static GameServer server() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until AsyncTask's pool is idle, so a request left over from an earlier test can't
        // reach the server after clear.
        await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        GameServer server = GameServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        // Cleared after the wait, so this test starts with no recorded requests or events.
        server.clear();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs callbacks posted to the main looper; without this, a condition that depends on
            // them would never hold.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Gives pool threads time to work between checks.
            Thread.sleep(20);
        }
    }
}
