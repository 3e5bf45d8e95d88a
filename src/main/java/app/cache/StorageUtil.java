package app.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the cache lives: a folder of the external cache when that is mounted, else of the internal
 * one.
 */
public abstract class StorageUtil {

    /** Returns null without a context. */
    public static File getDirectory(Context context, String name) {
        if (context == null) {
            return null;
        }
        // getExternalCacheDir can return null even while storage is mounted. The internal cache
        // directory is used then.
        File base = isExternalAvailable() ? context.getExternalCacheDir() : null;
        // This only names the folder; nothing is created here.
        return new File(base != null ? base : context.getCacheDir(), name);
    }

    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
