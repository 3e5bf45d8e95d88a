/*
 * Stores keyed entries as plain files in one directory, with no journal or index; an entry is
 * found only through its "key.meta" file. open checks a version stamp and empties the directory
 * when it differs. edit returns an Editor whose streams write "key.N.tmp" files, and commit
 * renames them over "key.N", writes the meta file and then trims the cache. A Reader opens value
 * files directly and closes them all together. The public methods lock on the cache instance, and
 * commit takes the same lock, so a commit and its trim never interleave with remove or
 * getSnapshot.
 */
package app.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A small cache in one directory. Each entry is a key with a tag, an expiry and valueCount values:
 * "key.meta" holds the tag and the expiry on two lines, "key.0", "key.1"... the values. Values are
 * written beside their files and take their place on commit; past maxSize bytes the least recently
 * written entries go.
 */
public final class DiskCache {

    private final File directory;
    /**
     * The number of value slots per entry. remove, trim and commit only touch indexes 0 to
     * valueCount-1, so a value written at a higher index is never committed or removed.
     */
    private final int valueCount;
    /**
     * The byte limit, checked only in trim after a commit. It is compared with the size of every
     * file in the directory, including the version stamp and any pending .tmp files.
     */
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in dir; a cache written by another app version is emptied first. */
    public static DiskCache open(File dir, int appVersion, int valueCount, long maxSize) throws IOException {
        // Checking isDirectory first matters because mkdirs returns false for a directory that
        // already exists, which would otherwise throw.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File version = new File(dir, "version");
        String expected = String.valueOf(appVersion);
        // Example: an earlier open with appVersion 12 wrote "12". Opening with 13 reads "12",
        // deletes every listed file, including the old stamp, and writes "13". A missing stamp
        // counts as a mismatch, so a new directory starts empty.
        if (!version.exists() || !expected.equals(read(version))) {
            for (File file : files(dir)) {
                file.delete();
            }
            Files.write(version.toPath(), expected.getBytes(StandardCharsets.UTF_8));
        }
        return new DiskCache(dir, valueCount, maxSize);
    }

    /** The entry's key, tag and expiry, or null when there is no such entry. */
    public synchronized Snapshot getSnapshot(String key) {
        try {
            File meta = metaFile(key);
            if (!meta.exists()) {
                return null;
            }
            // The limit of -1 keeps trailing empty strings, so "tag\n" still yields an empty
            // expiry. A meta file with no newline yields a single element, and lines[1] then
            // throws, which the catch turns into null.
            String[] lines = read(meta).split("\n", -1);
            return new Snapshot(key, lines[0], lines[1]);
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /** The cache counts as closed once its directory is gone. */
    public boolean isClosed() {
        return !directory.isDirectory();
    }

    public synchronized Reader getReader(String key) throws IOException {
        // Only the meta file is checked. getInputStream throws FileNotFoundException for a slot
        // that was never committed.
        return metaFile(key).exists() ? new Reader(key) : null;
    }

    /**
     * Nothing touches the disk here; the tag and expiry are stored only by commit.
     */
    public synchronized Editor edit(String key, String tag, String expiry) throws IOException {
        return new Editor(key, tag, expiry);
    }

    public synchronized void remove(String key) throws IOException {
        // Values go before the meta file. delete skips missing files, so removing an absent key
        // does nothing.
        for (int i = 0; i < valueCount; i++) {
            delete(valueFile(key, i));
        }
        delete(metaFile(key));
    }

    private File metaFile(String key) {
        return new File(directory, key + ".meta");
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private static void delete(File file) throws IOException {
        // A file that is already gone counts as deleted; only a failed delete of an existing file
        // throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static List<File> files(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be listed, and an empty list lets the
        // callers' loops simply do nothing.
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    /** Removes the least recently written entries until the cache fits maxSize. */
    private void trim() throws IOException {
        long size = 0;
        List<File> metas = new ArrayList<>();
        for (File file : files(directory)) {
            // All files count toward the size, not just entry files.
            size += file.length();
            if (file.getName().endsWith(".meta")) {
                metas.add(file);
            }
        }
        // Oldest lastModified first. Each commit rewrites the meta file and reads never touch it,
        // so this order is by last write, not last use.
        metas.sort(Comparator.comparingLong(File::lastModified));
        for (File meta : metas) {
            // Example: maxSize 100, total 130. The oldest entry has a 10-byte meta file and 30
            // bytes of values, which leaves 90. That fits, so the loop stops after one removal.
            if (size <= maxSize) {
                break;
            }
            // Strips the suffix to recover the key: "abc.meta" gives "abc".
            String key = meta.getName().substring(0, meta.getName().length() - ".meta".length());
            // The lengths are subtracted before remove, because a deleted file reports length 0.
            size -= meta.length();
            for (int i = 0; i < valueCount; i++) {
                size -= valueFile(key, i).length();
            }
            // commit already holds this instance's lock, and the reentrant lock lets remove take
            // it again.
            remove(key);
        }
    }

    public static final class Snapshot {
        private final String key;
        private final String tag;
        private final String expiry;

        Snapshot(String key, String tag, String expiry) {
            this.key = key;
            this.tag = tag;
            this.expiry = expiry;
        }

        public String getKey() {
            return key;
        }

        public String getTag() {
            return tag;
        }

        public String getExpiry() {
            return expiry;
        }
    }

    public final class Reader {
        private final String key;
        /**
         * Each stream is tracked so that close() closes all of them at once.
         */
        private final List<InputStream> opened = new ArrayList<>();

        Reader(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            InputStream in = new FileInputStream(valueFile(key, index));
            opened.add(in);
            return in;
        }

        public void close() throws IOException {
            for (InputStream in : opened) {
                in.close();
            }
        }
    }

    public final class Editor {
        private final String key;
        private final String meta;

        Editor(String key, String tag, String expiry) {
            this.key = key;
            // Uses the same two-line layout that getSnapshot splits.
            this.meta = tag + "\n" + expiry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes beside the value file, so readers of "key.N" keep seeing the old value until
            // commit.
            return new FileOutputStream(pending(index));
        }

        /** Puts the written values and the entry's tag and expiry in place. */
        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                // A slot with no pending file is skipped and keeps its earlier value. A failed
                // rename throws before the meta file is written, though earlier slots may already
                // have been renamed.
                for (int i = 0; i < valueCount; i++) {
                    File pending = pending(i);
                    if (pending.exists() && !pending.renameTo(valueFile(key, i))) {
                        throw new IOException("cannot commit " + pending);
                    }
                }
                // The meta file is written after the values, so a new entry becomes visible only
                // once its values are in place. Rewriting it also refreshes lastModified for trim.
                Files.write(metaFile(key).toPath(), meta.getBytes(StandardCharsets.UTF_8));
                // The newest entry sorts last, so trim reaches it only if removing every older
                // entry still leaves the cache over maxSize.
                trim();
            }
        }

        private File pending(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }
    }
}
