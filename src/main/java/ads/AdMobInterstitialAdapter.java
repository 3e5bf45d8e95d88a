/*
 * Loads AdMob interstitials for one ad key and reports the outcome to the owning AdManager through
 * BaseAdAdapter's notify methods. load() first accepts a non-expired AdCache entry for the same
 * placement and key. Otherwise it asks the SDK, and on success wraps the returned ad in an
 * AdmobInterstitialSlot, caches it and notifies. Failure clears the held ad and forwards the SDK's
 * error code.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.proto.Attribute;
import app.ads2.AdmobInterstitialSlot;
import app.tracking.AppInitializer;
import app.ads.AdManager;

public class AdMobInterstitialAdapter extends BaseAdAdapter {
    /**
     * Built on each successful load with the activity, the ad and placeId, then given adKey before
     * caching.
     */
    private AdmobInterstitialSlot cachedInterstitial;
    private InterstitialAd interstitialAd;

    public AdMobInterstitialAdapter(AdManager wf, int placeId, int adType, Attribute attribute) {
        super(wf, placeId, adType, attribute);
    }

    @Override
    public void load() {
        // A valid cache entry counts as loaded without a network request; isCacheValid has already
        // removed an expired one.
        if (isCacheValid()) {
            logDebug("load ad from cache");
            notifyLoaded(this);
            return;
        }
        logDebug("load ad");
        // Needs a non-null adKey, because its value is the unit id.
        InterstitialAd.load(this.activity, this.adKey.getValue(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdLoaded(InterstitialAd ad) {
                AdMobInterstitialAdapter.this.logDebug("onAdLoaded");
                AdMobInterstitialAdapter.this.interstitialAd = ad;
                AdMobInterstitialAdapter admobAdAdapter = AdMobInterstitialAdapter.this;
                admobAdAdapter.cachedInterstitial = new AdmobInterstitialSlot(admobAdAdapter.activity, AdMobInterstitialAdapter.this.interstitialAd, AdMobInterstitialAdapter.this.placeId);
                AdmobInterstitialSlot interstitialSlot = AdMobInterstitialAdapter.this.cachedInterstitial;
                interstitialSlot.key = AdMobInterstitialAdapter.this.adKey;
                AdMobInterstitialAdapter admobAdAdapter2 = AdMobInterstitialAdapter.this;
                admobAdAdapter2.saveToCache(admobAdAdapter2.cachedInterstitial);
                AdMobInterstitialAdapter admobAdAdapter3 = AdMobInterstitialAdapter.this;
                admobAdAdapter3.notifyLoaded(admobAdAdapter3);
            }

            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdMobInterstitialAdapter.this.logDebug("onAdFailedToLoad loadAdError:" + loadAdError.toString());
                // Clearing the field keeps an older ad from lingering in this adapter after a
                // failed attempt.
                AdMobInterstitialAdapter.this.interstitialAd = null;
                AdMobInterstitialAdapter admobAdAdapter = AdMobInterstitialAdapter.this;
                admobAdAdapter.notifyFailed(admobAdAdapter, loadAdError.getCode(), null);
            }
        });
    }

    public void logDebug(String str) {
        AppInitializer initializer = AppInitializer.init(this.activity);
        if (initializer.isInitialized()) {
            // Reads adKey unconditionally, so logging also needs a non-null key.
            Log.e("zf_bug", "===== ad ===== Admob Interstitial ad " + str + " key:" + this.adKey.getValue() + " placeId:" + this.placeId);
        }
    }
}
