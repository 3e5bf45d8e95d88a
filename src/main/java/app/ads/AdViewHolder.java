/*
 * Static holder for one current view and a concurrent map of views; isCurrentView compares by
 * reference, not equals.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AdViewHolder {
    public static View currentView;

    public static ConcurrentHashMap views = new ConcurrentHashMap<>();

    public static boolean isCurrentView(AdView view) {
        return view == currentView;
    }
}
