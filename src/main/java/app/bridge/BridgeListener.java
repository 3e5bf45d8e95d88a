/*
 * Receiver that EventBridge forwards every event to, either as three strings or as a name with a
 * Bundle.
 */
package app.bridge;

import android.os.Bundle;

public interface BridgeListener {
    void onStringEvent(String category, String eventName, String metadata);
    void onBundleEvent(String eventName, Bundle params);
}
