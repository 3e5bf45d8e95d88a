/*
 * Tests two parts of LevelBridge: the level-replacement rule it reads from a stored test config,
 * and its fetch of level data from the test game server.
 */
package com.misaza.strategy.army.adbridge;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.misaza.strategy.army.TestSupport;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.unityInterface.TestingConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LevelBridgeTest {

    @Test
    public void theStoredTestConfigDecidesWhichLevelsAreReplaced() {
        // Enabled, starting at level 10, every 5 levels, remainder 0. Level 15 meets both rules;
        // 12 leaves a remainder of 2 by 5; 5 is below the start level.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), TestingConfig.KEY_TEST_CONFIG,
                "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}");
        // An expire time of 3600 with an update time of now keeps the stored config current when
        // it is read.
        PrefsHelper.putLong(RuntimeEnvironment.getApplication(), TestingConfig.KEY_TEST_CONFIG_EXPIRE_TIME, 3600);
        PrefsHelper.putLong(RuntimeEnvironment.getApplication(), TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME,
                System.currentTimeMillis());

        // The activity is started only after the config is stored, so the config is in place when
        // the activity starts.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(12));
        assertFalse(LevelBridge.isReplaceLevel(5));
    }

    @Test
    public void requestedLevelDataComesFromTheGameServer() throws Exception {
        TestSupport.server();

        LevelBridge.requestLevelData(3);

        // The fetch runs in the background, and await runs the main looper until level 3 has data.
        // Level 2 was never requested, so it reads as an empty string.
        await(() -> !LevelBridge.getLevelData(3).isEmpty());
        assertEquals("desert", new JSONObject(LevelBridge.getLevelData(3)).getString("map"));
        assertEquals("", LevelBridge.getLevelData(2));
    }
}
