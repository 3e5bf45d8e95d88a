/*
 * Base for ad-network adapters: it copies settings from the owning AdManager, picks a concrete
 * adapter from the ad type and attribute name, and gives subclasses shared cache and result
 * handling. Subclasses implement load(). When an ad arrives they call saveToCache and then
 * notifyLoaded, and on an error they call notifyFailed. Results are not delivered directly; they
 * are posted as AdManager.AdResultTask objects to the AdManager's handler, with status 1 for
 * loaded and 2 for failed. AdCache entries are keyed by placeId and the attribute value and
 * stamped with the save time, which isCacheValid later checks for expiry.
 */
package ads;

import android.app.Activity;

import org.json.JSONObject;

import app.proto.Attribute;
import app.ads2.AdRank;
import app.ads2.AdSlot;
import app.ads.AdCache;
import app.ads.AdManager;

public abstract class BaseAdAdapter {
    /**
     * Owning AdManager; every result, click and rewarded callback is routed through it.
     */
    protected final AdManager adConfig;
    public Activity activity;
    public Attribute adKey;
    public int adSize;
    public int adType;
    public int loadLimit;
    public int placeId;
    public int priority;
    public int refreshCount;

    public abstract void load();

    /**
     * Values are copied once at construction, so later changes to the AdManager's mode, noFillCode
     * or retryCount do not reach these fields; notifyFailed reads mode live from adConfig instead.
     * adSize stays 0 when adQueue is null.
     */
    public BaseAdAdapter(AdManager wf, int placeId, int adType, Attribute attribute) {
        this.adConfig = wf;
        this.priority = wf.mode;
        this.placeId = placeId;
        this.adKey = attribute;
        this.adType = adType;
        this.loadLimit = wf.noFillCode;
        this.refreshCount = wf.retryCount;
        this.activity = wf.activity;
        if (wf.adQueue != null) {
            this.adSize = wf.adQueue.adCount;
        }
    }

    /**
     * Dispatches on adType: 1 goes to createBanner, 3 to createRewarded, 5 to createInterstitial,
     * and any other value returns null. A VerifyError thrown while building is swallowed and also
     * yields null.
     */
    public static BaseAdAdapter create(AdManager wf, int placeId, int adType, Attribute attribute, boolean z) {
        if (adType == 1) {
            try {
                return createBanner(wf, placeId, adType, attribute);
            } catch (VerifyError e) {
            }
        } else if (adType != 3) {
            if (adType == 5) {
                try {
                    return createInterstitial(wf, placeId, adType, attribute);
                } catch (VerifyError e) {
                }
            }
        } else {
            try {
                return createRewarded(wf, placeId, adType, attribute);
            } catch (VerifyError e) {
            }
        }
        return null;
    }

    private static BaseAdAdapter createRewarded(AdManager wf, int placeId, int adType, Attribute attribute) {
        String lowerCase = attribute.getName().toLowerCase();
        // c starts at 65535 and becomes 0 or 1 only when both the hash test and the string
        // comparison on the lower-cased name match. Any other c returns null.
        char c = 65535;
        int hashCode = lowerCase.hashCode();
        if (hashCode != 3108) {
            if (hashCode == 3118 && lowerCase.equals("fb")) {
                c = 1;
            }
        } else if (lowerCase.equals("am")) {
            c = 0;
        }
        // A c of 0 builds an AdMobBannerAdapter, and 1 builds a FacebookRewardedAdapter.
        if (c == 0) {
            return new AdMobBannerAdapter(wf, placeId, adType, attribute);
        } else if (c != 1) {
            return null;
        } else {
            return new FacebookRewardedAdapter(wf, placeId, adType, attribute);
        }
    }

    private static BaseAdAdapter createBanner(AdManager wf, int placeId, int adType, Attribute attribute) {
        String lowerCase = attribute.getName().toLowerCase();
        char c = 65535;
        int hashCode = lowerCase.hashCode();
        if (hashCode != 3108) {
            if (hashCode == 3118 && lowerCase.equals("fb")) {
                c = 1;
            }
        } else if (lowerCase.equals("am")) {
            c = 0;
        }
        // The same hash and name tests as createRewarded set c; 0 builds an
        // AdMobInterstitialAdapter and 1 builds a FacebookInterstitialAdapter.
        if (c == 0) {
            return new AdMobInterstitialAdapter(wf, placeId, adType, attribute);
        } else if (c != 1) {
            return null;
        } else {
            return new FacebookInterstitialAdapter(wf, placeId, adType, attribute);
        }
    }

    private static BaseAdAdapter createInterstitial(AdManager wf, int placeId, int adType, Attribute attribute) {
        String lowerCase = attribute.getName().toLowerCase();
        char c = 65535;
        int hashCode = lowerCase.hashCode();
        if (hashCode != 3108) {
            if (hashCode == 3118 && lowerCase.equals("fb")) {
                c = 1;
            }
        } else if (lowerCase.equals("am")) {
            c = 0;
        }
        // A c of 0 builds an AdmobRewardedAd, and 1 builds a FacebookRewardedAd.
        if (c == 0) {
            return new AdmobRewardedAd(wf, placeId, adType, attribute);
        } else if (c != 1) {
            return null;
        } else {
            return new FacebookRewardedAd(wf, placeId, adType, attribute);
        }
    }

    /**
     * Starts loading at once. A null from create becomes an Exception with the message Invalid
     * adapter, so a caller never gets an adapter that has not been asked to load.
     */
    public static BaseAdAdapter createAndLoad(AdManager wf, int placeId, int adType, Attribute attribute, boolean z) throws Exception {
        BaseAdAdapter create = create(wf, placeId, adType, attribute, z);
        if (create != null) {
            create.load();
            return create;
        }
        throw new Exception("Invalid adapter");
    }

    public boolean isCacheValid() {
        AdRank adByKey = AdCache.getInstance().getAdByKey(this.placeId, this.adKey.getValue());
        if (adByKey == null) {
            return false;
        }
        // An expired entry is evicted here, so a single call both answers false and clears the
        // stale ad.
        if (!AdCache.getInstance().isExpired(adByKey.timestamp)) {
            return true;
        }
        AdCache.getInstance().removeAd(this.placeId, adByKey);
        return false;
    }

    public void notifyClicked(BaseAdAdapter adapter) {
        this.adConfig.onAdShown(adapter);
    }

    public void notifyFailed(BaseAdAdapter adapter, int errorCode, JSONObject jsonObject) {
        AdManager wf = this.adConfig;
        // Outside mode 1 a failure is reported at once. In mode 1 the AdManager first tries its
        // next adapter, and a failure is posted only when tryLoadNext returns false.
        if (wf.mode != 1) {
            wf.handler.post(new AdManager.AdResultTask(wf, this, 2, errorCode, jsonObject));
        } else if (!wf.tryLoadNext()) {
            wf.handler.post(new AdManager.AdResultTask(wf, this, 2, errorCode, jsonObject));
        }
    }

    public void notifyLoaded(BaseAdAdapter adapter) {
        AdManager wf = this.adConfig;
        // Error code -1 and a null JSON object accompany a success result.
        wf.handler.post(new AdManager.AdResultTask(wf, this, 1, -1, null));
    }

    public void saveToCache(AdSlot adSlot) {
        // The timestamp is the save time in milliseconds, which isCacheValid later passes to
        // AdCache.isExpired.
        AdCache.getInstance().addAd(this.placeId, new AdRank(adSlot, this.adKey.getValue(), this.adKey.getActive(), this.adKey.getScore(), System.currentTimeMillis(), this.adKey.getRank()));
    }
}
