/*
 * Tests RemoteConfigHelper: the update state sent to Unity at game start, the getters before and
 * after init, and the predicted-payer events. setUp resets the helper's static handle by
 * reflection and clears the remote values, the logged events and the Unity message list. All of
 * these last for the whole process and would otherwise carry over between tests.
 */
package com.misaza.strategy.army.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {

    private List<FirebaseAnalytics.Event> events;

    @Before
    public void setUp() throws Exception {
        // The helper keeps its handle for the whole process; start each test before init.
        Field handle = RemoteConfigHelper.class.getDeclaredField("mFirebaseRemoteConfig");
        handle.setAccessible(true);
        // A null handle puts the helper back in its before-init state, which the getter test
        // depends on.
        handle.set(null, null);
        FirebaseRemoteConfig.getInstance().remoteValues.clear();
        events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        events.clear();
        UnityPlayer.messages.clear();
    }

    private void startTheGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Idling the main looper runs the work posted there, so results are in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startingTheGameSendsTheFetchedUpdateStateAndStoresTheVersion() {
        // A fetched update_state of "3" is expected to reach Unity as TryShowUpdateGuideDialog(3),
        // to be returned by getUpdateState, and to store the app's version code under
        // remote_last_version.
        FirebaseRemoteConfig.getInstance().remoteValues.put("update_state", "3");

        startTheGame();

        assertTrue(UnityPlayer.messages.contains("GameControl(Clone).TryShowUpdateGuideDialog(3)"));
        assertEquals(3, RemoteConfigHelper.getUpdateState());
        assertEquals(UnityPlayerActivity.getVersionCode(),
                PrefsHelper.getInt(RuntimeEnvironment.getApplication(), "remote_last_version", -1));
    }

    @Test
    public void gettersFallBackBeforeInitAndReadTheDefaultsAfter() {
        // Before init, the getters give fixed fallbacks: ad test type 1, limit 0, and the caller's
        // default, 7.
        assertEquals(1, RemoteConfigHelper.getAdTestType());
        assertEquals(0, RemoteConfigHelper.getAdLimitCount());
        assertEquals(7, RemoteConfigHelper.getValueByKey("adv_cnt", 7));

        RemoteConfigHelper.init();

        assertEquals(2, RemoteConfigHelper.getAdTestType());
        assertEquals(5, RemoteConfigHelper.getAdLimitCount());
        // After init, the defaults apply: 2 and 5. An unknown key gives 0 and ignores the caller's
        // 7.
        assertEquals(0, RemoteConfigHelper.getValueByKey("no_such_key", 7));
    }

    @Test
    public void aPredictedPayerIsReported() {
        // will_pay "true" should log will_pay_1 through will_pay_4; containsAll allows other
        // events alongside them.
        FirebaseRemoteConfig.getInstance().remoteValues.put("will_pay", "true");

        startTheGame();

        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event : events) {
            names.add(event.name);
        }
        assertTrue(names.containsAll(List.of("will_pay_1", "will_pay_2", "will_pay_3", "will_pay_4")));
    }
}
