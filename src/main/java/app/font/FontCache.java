/*
 * Loads each font named in a string-array resource from the assets once, when getInstance is first
 * called, and then serves the resulting Typefaces by name.
 */
package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Hashtable;

import resources.FontResources;

/**
 * singleton font cache class to access font files from asset
 */
public class FontCache {

    private static FontCache instance;
    private static Hashtable typefaceCache;
    private Context appContext;

    private FontCache(Context context) {
        appContext = context;
        // will load available fonts
        loadFonts();
    }

    /**
     * Each name maps to fonts/<name>.ttf in the assets, so a name title loads fonts/title.ttf; a
     * listed name with no such file makes construction fail.
     */
    private void loadFonts() {

        typefaceCache = new Hashtable();
        final Resources resources = appContext.getResources();
        final String[] fontNames = resources.getStringArray(FontResources.fontNames);
        for (String name : fontNames ) {
            final Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), String.format("fonts/%s.ttf", name));
            typefaceCache.put(name, typeface);
        }
    }

    public static FontCache getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the cache never holds on to an Activity; later
            // calls ignore their context.
            instance = new FontCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A null or unknown name gets Typeface.DEFAULT rather than null.
     */
    public Typeface getTypeface(String name) {
        synchronized (typefaceCache) {
            Typeface typeface = Typeface.DEFAULT;

            if (name != null && typefaceCache.containsKey(name)) {
                typeface = (Typeface) typefaceCache.get(name);
            }

            return typeface;
        }
    }
}
