package app.analytics;

import org.json.JSONArray;

/**
 * User tags sent along with every batch of events; none until the game sets them.
 */
public abstract class AnalyticsConfig {
    /**
     * Stays null until the game assigns it.
     */
    public static JSONArray tags;
}
