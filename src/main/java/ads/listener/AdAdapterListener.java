/*
 * Callbacks that an ad-manager listener receives about adapter results, displays, dismissals,
 * cached slots and waterfall steps; only signatures are defined.
 */
package ads.listener;

import ads.BaseAdAdapter;
import app.ads2.AdSlot;

import org.json.JSONObject;

public interface AdAdapterListener {
    void onWaterfallStep(int itemId);
    void onAdRefreshed(BaseAdAdapter baseAdAdapter);
    void onAdLoaded(BaseAdAdapter baseAdAdapter);
    void onAdEvent(int placeId, String action, String message);
    void onAdFailed(BaseAdAdapter adapter, int errorCode, JSONObject reason);

    void onAdDisplayed(BaseAdAdapter adapter);
    void onAdDismissed();
    void onAdCached(AdSlot adSlot);
}
