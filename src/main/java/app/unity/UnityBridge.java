/*
 * Decides whether an interstitial can be shown, and shows it over the activity held in
 * UnityPlayerActivity.sPlayerActivity. isReady, show and showNow each need that activity to be
 * non-null and DeviceInfo to report it compatible, and isReady also needs AdCache to hold a best
 * ad for 1001. show ignores the outcome, while showNow returns the display result. isEnabled,
 * isReady and canShow take a chance argument but never read it, and only the two show methods pass
 * it to InterstitialRequest.
 */
package app.unity;

import android.app.Activity;

import com.misaza.strategy.army.UnityPlayerActivity;

import app.ads.AdCache;
import interstitial.InterstitialRequest;
import device.DeviceInfo;

/**
 * Static helpers around the Unity player activity.
 */
public abstract class UnityBridge {

    private static Activity getActivity() { return UnityPlayerActivity.sPlayerActivity; }
    /**
     * Returns true for every chance value.
     */
    public static boolean isEnabled(int chance) { return true; }

    public static boolean isReady(int chance) {
        Activity act = getActivity();
        if (act == null) {
            return false;
        }
        if (!DeviceInfo.isCompatible(getActivity())) {
            return false;
        }
        return AdCache.getInstance().getBestAd(1001) != null;
    }

    public static boolean canShow(int chance) {
        // canShow runs exactly the same check as isReady.
        return isReady(chance);
    }

    public static void show(int chance) {
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        if (!DeviceInfo.isCompatible(act)) {
            return;
        }
        // Unlike isReady, show does not check AdCache before building the request.
        InterstitialRequest interstitial = new InterstitialRequest(act, chance);
        interstitial.display();
    }

    public static boolean showNow(int chance) {
        Activity act = getActivity();
        if (act == null) {
            return false;
        }
        if (!DeviceInfo.isCompatible(act)) {
            return false;
        }
        InterstitialRequest interstitial = new InterstitialRequest(act, chance);
        // chance goes both to the constructor and to displayNow, and the boolean from displayNow
        // is returned unchanged.
        return interstitial.displayNow(chance);
    }

}
