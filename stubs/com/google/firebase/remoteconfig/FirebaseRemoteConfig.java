// Stand-in for Firebase Remote Config, which can't be had here. Defaults come from an XML resource
// (<defaultsMap><entry><key>..</key><value>..</value></entry>..</defaultsMap>); remoteValues are
// what the Firebase console would serve: a fetch brings them and activate makes them current.
// Getters read the current value, else the default, else Firebase's own default (0, false, "").
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final List<String> TRUE = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static FirebaseRemoteConfig sInstance;

    public final Map<String, String> remoteValues = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * The settings argument is ignored here, so fetch intervals and timeouts set by the app have
     * no effect, unlike Firebase, which applies them.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(true, null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    read.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            return new Task<>(false, null);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return new Task<>(true, null);
    }

    /**
     * This ignores cacheExpirationSeconds and always succeeds, copying remoteValues as they are at
     * the call. Firebase, by contrast, skips the network while its cached values are younger than
     * that age, and its fetch can fail.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(remoteValues);
        return new Task<>(true, null);
    }

    /** Makes the last fetched values current; the result is whether there were any to activate. */
    public synchronized Task<Boolean> activate() {
        boolean activated = fetched != null;
        if (activated) {
            active.clear();
            active.putAll(fetched);
            fetched = null;
        }
        return new Task<>(true, activated);
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.contains(getString(key).toLowerCase());
    }
}
