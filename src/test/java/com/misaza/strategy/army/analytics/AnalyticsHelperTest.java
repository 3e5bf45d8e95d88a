/*
 * Checks that a real-time event is POSTed to /log/event with the app id, a basic-info header that
 * is neither empty nor "null", and the category, action and label in the first entry of the body's
 * data array. It also checks that a dispatch interval of 60000 then ends up in the self_analytics
 * preferences.
 */
package com.misaza.strategy.army.analytics;

import static com.misaza.strategy.army.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.misaza.strategy.army.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @Test
    public void realTimeEventReachesTheGameServerAndItsIntervalIsKept() throws Exception {
        GameServer server = TestSupport.server();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("self_analytics", Context.MODE_PRIVATE);

        AnalyticsHelper.sendRealTimeEvents("aow_ntf", "3", "show");

        // Waits up to ten seconds, since the send happens off the calling thread.
        GameServer.Request request = server.await("/log/event", 10000);
        assertNotNull(request);
        assertEquals("POST", request.method);
        assertEquals("army_android", request.query.get("appid"));
        String basicInfo = request.headers.get("basic-info");
        assertTrue(basicInfo != null && !basicInfo.isEmpty() && !basicInfo.equals("null"));
        JSONObject event = new JSONObject(request.body).getJSONArray("data").getJSONObject(0);
        assertEquals("aow_ntf", event.getString("ec"));
        assertEquals("3", event.getString("ea"));
        assertEquals("show", event.getString("el"));
        assertTrue(event.getLong("ts") > 0);
        // The interval appears only after the reply; -1 stands for "not stored yet" while await
        // polls.
        await(() -> prefs.getLong("dispatch_interval", -1) == 60000L);
    }
}
