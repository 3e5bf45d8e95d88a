/*
 * Tests DiskCache round trips, its size limit and its version check, plus CacheEntry's read when
 * there is no cache folder. The put helper writes one value through an Editor and commits it. Each
 * test opens its cache in a JUnit temporary folder, so runs share no files.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.protobuf.micro.MessageMicro;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class DiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void put(DiskCache cache, String key, String tag, String value) throws Exception {
        // Every entry gets expiry "1234", which the first test reads back unchanged.
        DiskCache.Editor editor = cache.edit(key, tag, "1234");
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
        editor.commit();
    }

    @Test
    public void anEntryKeepsItsTagExpiryAndValueUntilRemoved() throws Exception {
        DiskCache cache = DiskCache.open(folder.getRoot(), 1, 1, 1000);
        put(cache, "k", "etag", "value");

        DiskCache.Snapshot snapshot = cache.getSnapshot("k");
        assertEquals("etag", snapshot.getTag());
        assertEquals("1234", snapshot.getExpiry());
        DiskCache.Reader reader = cache.getReader("k");
        // Stream index 0 is the one put wrote to.
        try (InputStream in = reader.getInputStream(0)) {
            assertEquals("value", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        reader.close();

        // After remove, both a snapshot and a reader come back null.
        cache.remove("k");
        assertNull(cache.getSnapshot("k"));
        assertNull(cache.getReader("k"));
    }

    @Test
    public void anotherAppVersionEmptiesItAndTheOldestGoPastTheLimit() throws Exception {
        File dir = folder.getRoot();
        // With a limit of 20, the test expects room for only one of the two 10-byte values.
        DiskCache cache = DiskCache.open(dir, 1, 1, 20);
        put(cache, "old", "t", "0123456789");
        // Backdating the old entry's meta file by a minute makes it the oldest, so it is the one
        // dropped when the second entry goes in.
        new File(dir, "old.meta").setLastModified(System.currentTimeMillis() - 60000);
        put(cache, "new", "t", "0123456789");

        assertNull(cache.getSnapshot("old"));
        assertNotNull(cache.getSnapshot("new"));
        // Reopening with version 1 keeps the entry; opening with version 2 finds it gone.
        assertNotNull(DiskCache.open(dir, 1, 1, 20).getSnapshot("new"));
        assertNull(DiskCache.open(dir, 2, 1, 20).getSnapshot("new"));
    }

    /**
     * The timeout turns a hang into a failure; read is expected to return null right away.
     */
    @Test(timeout = 10000)
    public void withNoCacheFolderAReadFindsNothingInsteadOfWaiting() {
        // No context was given to DiskCacheManager.init, so there is no folder for the cache.
        assertNull(CacheEntry.create("k", "t", 0).read(MessageMicro.class));
    }
}
