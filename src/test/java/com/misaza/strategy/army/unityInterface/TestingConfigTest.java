/*
 * Robolectric test of how TestingConfig caches the test config from the local server's /cfg/test.
 * The first getConfig returns "" and starts a load, after which the config JSON and test group are
 * read without further requests. Once the stored last-update time is moved 3601 seconds back, the
 * next getConfig requests the config again. setUp clears the static mLoadingTestConfig flag, which
 * would otherwise carry over between tests.
 */
package com.misaza.strategy.army.unityInterface;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TestingConfigTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestingConfig.mLoadingTestConfig = false;
    }

    /**
     * requests() hands back a copy, so this count cannot race with the server thread that adds
     * requests.
     */
    private long reloads() {
        return server.requests().stream().filter(r -> r.path.equals("/cfg/test")).count();
    }

    @Test
    public void theConfigIsLoadedOnceAndReloadedWhenItExpires() throws Exception {
        assertEquals("", TestingConfig.getConfig());
        // The test waits for the loading flag to drop as well as for the request, so that the
        // parsed config is in place before it is read below.
        await(() -> reloads() == 1 && !TestingConfig.mLoadingTestConfig);

        JSONObject config = new JSONObject(TestingConfig.getConfig());
        assertEquals(5, config.getJSONObject("level_replace").getInt("interval"));
        assertEquals("B", TestingConfig.getTestGroup());
        // The sleep gives an unwanted second request time to arrive. The count must still be one,
        // so reading a config that has not expired does not reload it.
        Thread.sleep(200);
        assertEquals(1, reloads());

        // Backdating the update time by 3601 seconds makes the config count as expired, so the
        // next getConfig must request it again.
        PrefsHelper.putLong(MyApplication.instance, TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME,
                System.currentTimeMillis() - 3601 * 1000L);
        TestingConfig.getConfig();
        await(() -> reloads() == 2);
    }
}
