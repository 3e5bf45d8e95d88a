package app.analytics;

/**
 * One analytics event; type 0 is sent as a single event, type 1 as a base log.
 */
public class EventRecord {
    public String category;
    public String action;
    public String label;
    /**
     * Milliseconds since the epoch, as AnalyticsHelper fills it.
     */
    public long timestamp;
    public int type;
}
