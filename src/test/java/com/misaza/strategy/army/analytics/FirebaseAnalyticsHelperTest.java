/*
 * Tests how FirebaseAnalyticsHelper turns a JSON string into event params, using the list of
 * logged events on the FirebaseAnalytics instance. setUp clears that list because the instance
 * lasts for the whole process.
 */
package com.misaza.strategy.army.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsHelperTest {

    private List<FirebaseAnalytics.Event> events;

    @Before
    public void setUp() {
        events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        events.clear();
    }

    @Test
    public void purchaseEventsTruncateTheValueOthersKeepIt() {
        // The purchase event is expected to carry value as the int 4 (4.99 truncated) and item as
        // a string, while level_up keeps 4.99 as a double.
        String json = "{\"value\":4.99,\"item\":\"gem\"}";
        FirebaseAnalyticsHelper.sendEvent("in_app_purchase_gem", json);
        FirebaseAnalyticsHelper.sendEvent("level_up", json);

        Bundle purchase = events.get(0).params;
        assertEquals("in_app_purchase_gem", events.get(0).name);
        assertEquals(4, purchase.get("value"));
        assertEquals("gem", purchase.getString("item"));
        assertEquals(4.99, (Double) events.get(1).params.get("value"), 0.0);
    }

    @Test
    public void unparsableParamsLogTheEventWithoutThem() {
        // Text that can't be parsed still logs the event, with null params.
        FirebaseAnalyticsHelper.sendEvent("level_up", "not json");

        assertEquals("level_up", events.get(0).name);
        assertNull(events.get(0).params);
    }

    @Test
    public void onlyTheShopAdTypeLogsAClick() {
        // Ad type 6 logs shop_ad_click with no params; type 2 logs nothing, so only one event is
        // recorded.
        FirebaseAnalyticsHelper.sendAdClickEvent(6);
        FirebaseAnalyticsHelper.sendAdClickEvent(2);

        assertEquals(1, events.size());
        assertEquals("shop_ad_click", events.get(0).name);
        assertTrue(events.get(0).params == null);
    }
}
