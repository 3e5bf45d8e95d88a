/*
 * Builds cache keys from a prefix plus arguments through KeyBuilder, then either saves a message
 * in the background or looks up an entry. Saves run one at a time on a single-thread executor
 * created on first use, so they keep their submission order. Loads run on the caller's thread and
 * return null when nothing is cached or no disk cache is open.
 */
package app.cache;

import com.google.protobuf.micro.MessageMicro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CacheFacade {

    private static ExecutorService executor;

    public static void saveAsync(String key, long expiry, MessageMicro msg, String prefix, String... args) {
        submitSave(key, expiry, msg, prefix, args);
    }

    protected static void submitSave(final String key, final long expiry, final MessageMicro msg, final String prefix, final String... args) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Key building and the DiskCacheManager lookup both happen on the worker thread;
                // the key parameter becomes the entry's tag, not its cache key.
                String cacheKey = KeyBuilder.build(prefix, args);
                DiskCacheManager.getInstance()
                        .createEntry(cacheKey, key, expiry)
                        .save(msg);
            }
        });
    }

    public static CacheEntry load(String key, String... args) {
        DiskCacheManager mgr = DiskCacheManager.getInstance();
        String cacheKey = KeyBuilder.build(key, args);
        return mgr.getEntry(cacheKey);
    }
}
