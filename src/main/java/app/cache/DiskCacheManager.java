/*
 * Owns the process-wide DiskCache and serializes protobuf-micro messages into and out of it.
 * getInstance passes the context stored by init to StorageUtil on every call to resolve the cache
 * directory; when that directory changes, the old cache reference is dropped and a new one is
 * opened. openDiskCache, readMessage and writeMessage share one lock object: readers wait on it
 * until an open attempt has finished, while writers skip quietly if no cache is open. Each record
 * stores its key, its tag and its expiry as text, and getEntry reads these back.
 */
package app.cache;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCacheManager {

    protected static Context appContext;
    /**
     * Only a positive value makes CacheEntry.isExpired compare times; the default -1 turns expiry
     * off.
     */
    public static int cacheMode = -1;
    public static String appName;
    public static String appVersion;

    private static DiskCacheManager instance;
    /**
     * Directory the current cache was opened in; getInstance compares it with the preferred
     * directory on every call, and openDiskCache clears it when opening fails.
     */
    private static File cacheDir;

    protected DiskCache diskCache;
    private final Object lock = new Object();
    /**
     * Starts true so readMessage blocks until the first openDiskCache call finishes, whether or
     * not a cache was opened; nothing sets it back to true.
     */
    private boolean initializing = true;

    public static synchronized DiskCacheManager getInstance() {
        if (instance == null) {
            instance = new DiskCacheManager();
        }
        File preferredDir = StorageUtil.getDirectory(appContext, "dc");
        // With no directory available the instance is returned with whatever cache it already has,
        // possibly none; openDiskCache still runs, so readers do not wait for a cache never opened.
        if (preferredDir == null) {
            instance.openDiskCache();
            return instance;
        }
        // Both paths are compared in absolute form, so a relative and an absolute path to the same
        // place do not force a reopen.
        if (cacheDir == null || !cacheDir.getAbsoluteFile().equals(preferredDir.getAbsoluteFile())) {
            cacheDir = preferredDir;
            // Clearing the reference makes openDiskCache open a fresh cache in the new directory
            // instead of keeping the current one.
            instance.diskCache = null;
            long start = System.currentTimeMillis();
            instance.openDiskCache();
            Log.i("CacheManage", "InitDiskCache:" + (System.currentTimeMillis() - start));
        }
        return instance;
    }

    /**
     * 获取指定目录可用字节数
     */
    public static long getAvailableBytes(File dir) {
        // With external storage available, File.getUsableSpace answers directly. Otherwise StatFs
        // multiplies available blocks by block size, so 1000 blocks of 4096 bytes give 4096000.
        // Any failure reports 0, which keeps openDiskCache from opening a cache.
        if (StorageUtil.isExternalAvailable()) {
            return dir.getUsableSpace();
        }
        try {
            android.os.StatFs stat = new android.os.StatFs(dir.getPath());
            long bs = (long) stat.getBlockSize();
            long ba = stat.getAvailableBlocks();
            return ba * bs;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 初始化上下文和版本信息
     */
    public static void init(Context ctx, String name, String ver) {
        // Stores the application context rather than the one passed in, so the saved reference is
        // not tied to a single activity.
        appContext = ctx.getApplicationContext();
        appName = name;
        appVersion = ver;
        ContextHelper.init(ctx);
    }

    /**
     * Builds an entry from the snapshot's stored metadata without reading the message body;
     * returns null when no cache is open or the key is absent.
     */
    public synchronized CacheEntry getEntry(String key) {
        CacheEntry entry = null;
        if (this.diskCache != null) {
            DiskCache.Snapshot snap = this.diskCache.getSnapshot(key);
            if (snap != null) {
                entry = CacheEntry.create(snap.getKey(), snap.getTag(), Long.valueOf(snap.getExpiry()));
            }
        }
        return entry;
    }

    public void openDiskCache() {
        synchronized (this.lock) {
            // A cache is opened only when none exists or the current one is closed, so repeated
            // calls cost little.
            if (this.diskCache == null || this.diskCache.isClosed()) {
                if (cacheDir != null) {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // Requires more than 10485760 bytes (10 MiB) free, the same figure passed to
                    // DiskCache.open as the size limit; with less space, no new cache is opened.
                    if (getAvailableBytes(cacheDir) > 10485760L) {
                        try {
                            this.diskCache = DiskCache.open(cacheDir, 1, 1, 10485760L);
                        } catch (IOException e) {
                            // Clearing cacheDir makes the next getInstance call see a directory
                            // mismatch and try to open the cache again.
                            cacheDir = null;
                            Log.e("CacheManage", "initDiskCache - " + e);
                        }
                    }
                }
            }
            // Runs on every path, including failure and missing space, so waiting readers are
            // always released.
            this.initializing = false;
            this.lock.notifyAll();
        }
    }

    public CacheEntry createEntry(String key, String tag, long expiry) {
        return CacheEntry.createWithDefaultExpiry(key, tag, expiry);
    }

    public MessageMicro readMessage(Class cls, CacheEntry entry) {
        MessageMicro result = null;
        synchronized (this.lock) {
            // Block until openDiskCache has run
            while (this.initializing) {
                try {
                    // wait releases the lock so openDiskCache can enter; an interrupt is swallowed
                    // and the loop checks the flag again.
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (this.diskCache != null) {
                DiskCache.Reader reader = null;
                try {
                    // A null reader means no record under this key, and result then stays null.
                    reader = this.diskCache.getReader(entry.getKey());
                    if (reader != null) {
                        InputStream is = reader.getInputStream(0);
                        if (is != null) {
                            CodedInputStreamMicro cis = CodedInputStreamMicro.newInstance(is);
                            // cls must be a MessageMicro subclass with an accessible no-argument
                            // constructor; a new instance is filled from the stored bytes. Any
                            // failure is printed and leaves result null.
                            result = ((MessageMicro) cls.newInstance()).mergeFrom(cis);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed on every path, and errors from closing it are ignored.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }

                return result;
            } else {
                return null;
            }
        }
    }

    public void writeMessage(MessageMicro msg, CacheEntry entry) {
        synchronized (this.lock) {
            // With no open cache, the message is dropped and nothing is logged.
            if (this.diskCache != null) {
                OutputStream os = null;
                try {
                    // Tag and expiry are stored with the record as text, and getEntry reads them
                    // back later; a null editor means nothing is written.
                    DiskCache.Editor editor = this.diskCache.edit(
                            entry.getKey(), entry.getTag(), String.valueOf(entry.getExpiry()));
                    if (editor != null) {
                        os = editor.newOutputStream(0);
                        CodedOutputStreamMicro cos =
                                CodedOutputStreamMicro.newInstance(os);
                        msg.writeTo(cos);
                        // The coded stream is flushed before commit, so its buffered bytes are in
                        // the editor's stream when the edit is committed.
                        cos.flush();
                        editor.commit();
                        os.flush();
                    }
                } catch (IOException iOException) {
                    // Failures, including NoSuchFieldError, are only logged; the caller gets no
                    // sign that the write failed.
                    Log.e("CacheManage", " - " + iOException);
                } catch (Exception exception) {
                    Log.e("CacheManage", " - " + exception);
                } catch (NoSuchFieldError noSuchFieldError) {
                    Log.e("CacheManage", " - " + noSuchFieldError);
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException iOException) {
                        }
                    }
                }
            }
        }
    }
}
