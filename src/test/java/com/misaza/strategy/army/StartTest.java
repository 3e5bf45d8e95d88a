/*
 * Robolectric test that takes UnityPlayerActivity through setup and checks the process-wide state
 * it sets: the application instance, the static activity reference, the running flag, and a
 * UnityPlayer as the first child of the content view. Pausing the activity is expected to clear
 * the running flag.
 */
package com.misaza.strategy.army;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheApplicationAndTheGameActivity() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();

        assertNotNull(MyApplication.instance);
        assertSame(activity, UnityPlayerActivity.sPlayerActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(UnityPlayerActivity.mIsRunning);

        controller.pause();
        assertFalse(UnityPlayerActivity.mIsRunning);
    }
}
