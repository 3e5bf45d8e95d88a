/*
 * Holds one disk-cache record's key, tag and absolute expiry time in milliseconds, and sends reads
 * and writes of protobuf-micro messages through the shared DiskCacheManager singleton. create
 * keeps the given expiry unchanged, while createWithDefaultExpiry turns a duration into an
 * absolute time. write refreshes the expiry, removes the old disk record under the key, then
 * saves.
 */
package app.cache;

import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public class CacheEntry {

    private String key;
    private String tag;
    private long expiry;

    private CacheEntry(String key, String tag, long expiry) {
        this.key = key;
        this.tag = tag;
        this.expiry = expiry;
    }

    public static CacheEntry create(String key, String tag, long expiry) {
        return new CacheEntry(key, tag, expiry);
    }

    // A non-positive duration falls back to six hours
    public static CacheEntry createWithDefaultExpiry(String key, String tag, long rawExpiry) {
        // The duration is relative to now, so rawExpiry 5000 at time 1000 gives an expiry of 6000.
        long duration = rawExpiry <= 0L ? 21600000L : rawExpiry;
        long absoluteExpiry = System.currentTimeMillis() + duration;
        // A null or empty tag becomes "EMPTY", so the tag written to disk is never blank.
        String normalizedTag = tag != null && tag.length() != 0 ? tag : "EMPTY";
        return new CacheEntry(key, normalizedTag, absoluteExpiry);
    }

    public String getTag() {
        return this.tag;
    }

    public long getExpiry() {
        return this.expiry;
    }

    public String getKey() {
        return this.key;
    }

    public boolean isExpired() {
        boolean expired = false;
        // Times are compared only while DiskCacheManager.cacheMode is positive; at its initial -1
        // or at 0, no entry ever counts as expired.
        if (DiskCacheManager.cacheMode > 0) {
            expired = System.currentTimeMillis() > this.expiry;
        }
        return expired;
    }

    public MessageMicro read(Class clazz) {
        return DiskCacheManager.getInstance().readMessage(clazz, this);
    }

    public void write(MessageMicro msg, long expiryMs) {
        // A non-positive expiryMs leaves the current expiry unchanged.
        if (expiryMs > 0L) {
            this.expiry = System.currentTimeMillis() + expiryMs;
        }
        // The old record under this key is removed before saving; an IOException from remove is
        // printed and the save still runs.
        try {
            DiskCacheManager instance = DiskCacheManager.getInstance();
            if (instance != null) {
                DiskCache cache = instance.diskCache;
                if (cache != null) {
                    cache.remove(this.key);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.save(msg);
    }

    public void save(MessageMicro msg) {
        DiskCacheManager.getInstance().writeMessage(msg, this);
    }
}
