// Stand-in for Firebase Analytics, which can't be had here: it keeps and logs each event, the
// user id and the user properties it is given, instead of sending them to Firebase.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
    }

    /** One logged event; params is null when the event was logged without any. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics sInstance;

    public final List<Event> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Nothing is checked here; Firebase rejects invalid event names and params instead of logging
     * them.
     */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
