package app.cache;

import android.content.Context;

/**
 * Holds the application context for the cache.
 */
public abstract class ContextHelper {

    public static Context appContext;

    public static void init(Context context) {
        // Keeps the application context, not the one given, so no activity is held past its life.
        appContext = context.getApplicationContext();
    }
}
