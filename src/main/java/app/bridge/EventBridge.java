/*
 * Lazily created process-wide singleton that forwards events to a single BridgeListener; events
 * logged before setListener, or after the listener is set to null, are dropped.
 */
package app.bridge;

import android.os.Bundle;

public class EventBridge {
    private BridgeListener listener;

    private static EventBridge instance;

    private EventBridge() {}

    public static EventBridge getInstance() {
        if (instance == null) {
            instance = new EventBridge();
        }
        return instance;
    }

    public void logEvent(String category, String eventName, String metadata) {
        if (listener != null) listener.onStringEvent(category, eventName, metadata);
    }

    public void logEventWithBundle(String eventName, Bundle params) {
        if (listener != null) listener.onBundleEvent(eventName, params);
    }

    public void setListener(BridgeListener listener) {
        this.listener = listener;
    }
}
