/*
 * Loads AdMob banners for one ad key through a single AdView shared by key in AdViewHolder.views,
 * so adapters built for the same key reuse one view. load() installs a listener and requests an
 * ad, and the listener then branches on whether that view is the one AdViewHolder reports as
 * current. A load on a view that is not current is wrapped in an AdmobBannerSlot, saved to AdCache
 * and reported to the AdManager. A load or failure on the current view instead posts EventBus
 * events that ask for a cached replacement or a new waterfall. Other failures go back through
 * notifyFailed.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import adevents.LoadNewWaterfallEvent;
import adevents.ReplaceWithCacheEvent;
import events.EventBus;
import app.proto.Attribute;
import app.ads2.AdRank;
import app.ads2.AdmobBannerSlot;
import app.tracking.AppInitializer;
import app.ads.AdCache;
import app.ads.AdManager;
import app.ads.AdViewHolder;

public class AdMobBannerAdapter extends BaseAdAdapter {
    /**
     * Shared with AdViewHolder.views under the key value; it stays null when building the view
     * threw, and then load() does nothing.
     */
    private AdView adView;
    /**
     * Set on each successful load of a view that is not current; it wraps adView and carries adKey
     * into the cache entry.
     */
    private AdmobBannerSlot cachedBanner;

    public AdMobBannerAdapter(AdManager wf, int placeId, int adType, Attribute attribute) {
        super(wf, placeId, adType, attribute);
        // createAdView also assigns adView itself, so this assignment stores the same reference.
        this.adView = createAdView(attribute.getValue());
    }

    private AdView createAdView(String str) {
        // Returns the view already registered for this key string, so a view set up by an earlier
        // adapter is reused, and a later load() replaces its listener with this adapter's.
        if (AdViewHolder.views.containsKey(str)) {
            AdView cachedView = (AdView) AdViewHolder.views.get(str);
            this.adView = cachedView;
            return cachedView;
        }
        try {
            // Building uses the application context. Any exception while creating or configuring
            // the view is dropped, and adView keeps its earlier value, which may be null.
            this.adView = new AdView(this.activity.getApplicationContext());
            this.adView.setAdSize(AdSize.BANNER);
            // The unit id comes from adKey, which the constructor set from the same attribute
            // whose value is the map key.
            this.adView.setAdUnitId(this.adKey.getValue());
            if (!AdViewHolder.views.containsKey(str)) {
                AdViewHolder.views.put(str, this.adView);
            }
        } catch (Exception e) {
        }
        return this.adView;
    }

    @Override
    public void load() {
        // Without a view or a key nothing is requested, and no result ever reaches the AdManager.
        if (this.adView != null && this.adKey != null) {
            final AdRequest.Builder builder = new AdRequest.Builder();
            this.adView.setAdListener(new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A view that is not current is a background load, so the result is cached and
                    // announced as a normal waterfall success.
                    if (!AdViewHolder.isCurrentView(AdMobBannerAdapter.this.adView)) {
                        // hashCode() here is the anonymous listener's own, so log lines can tell
                        // listener instances apart.
                        AdMobBannerAdapter.this.logDebug("load success listner:" + hashCode());
                        AdMobBannerAdapter admobAdAdapter = AdMobBannerAdapter.this;
                        admobAdAdapter.cachedBanner = new AdmobBannerSlot(admobAdAdapter.adView);
                        AdmobBannerSlot cachedBanner = AdMobBannerAdapter.this.cachedBanner;
                        cachedBanner.key = AdMobBannerAdapter.this.adKey;
                        AdMobBannerAdapter admobAdAdapter2 = AdMobBannerAdapter.this;
                        admobAdAdapter2.saveToCache(admobAdAdapter2.cachedBanner);
                        AdMobBannerAdapter admobAdAdapter3 = AdMobBannerAdapter.this;
                        admobAdAdapter3.notifyLoaded(admobAdAdapter3);
                        AdMobBannerAdapter.this.logDebug("load success save cache");
                        return;
                    }
                    // The view is current, so this load refreshes the banner already shown, and
                    // the best cached ad of type 101 decides what happens next.
                    AdRank bestAd = AdCache.getInstance().getBestAd(101);
                    // Example: with an own score of 5 and either no cached ad or a best weight of
                    // 5, a new waterfall is posted with 5 as both values. A best weight of 7 posts
                    // a replacement from the cache instead.
                    if (bestAd == null || bestAd.weight <= AdMobBannerAdapter.this.adKey.getScore()) {
                        EventBus.getDefault().post(new LoadNewWaterfallEvent(AdMobBannerAdapter.this.adKey.getScore(), AdMobBannerAdapter.this.adKey.getScore()));
                        AdMobBannerAdapter.this.logDebug("banner impression and load new whirl");
                        return;
                    }
                    EventBus.getDefault().post(new ReplaceWithCacheEvent(AdMobBannerAdapter.this.adKey.getValue()));
                    AdMobBannerAdapter.this.logDebug("replace admob banner with cache");
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The two flags print true when adConfig or adKey is null.
                    AdMobBannerAdapter.this.logDebug("load failed listner:" + hashCode() + " mMtAdWhirlLoader:" + (AdMobBannerAdapter.this.adConfig == null) + " mAdKey:" + (AdMobBannerAdapter.this.adKey == null));
                    // Only a failure on the current view, with the AdManager's retryCount at zero,
                    // takes the cache-or-waterfall path. Every other failure reports code -1
                    // through notifyFailed.
                    if (AdViewHolder.isCurrentView(AdMobBannerAdapter.this.adView) && AdMobBannerAdapter.this.adConfig != null && AdMobBannerAdapter.this.adConfig.retryCount == 0) {
                        AdMobBannerAdapter.this.logDebug("auto refresh load failed listner:" + hashCode());
                        AdRank bestAd = AdCache.getInstance().getBestAd(101);
                        if (bestAd != null) {
                            AdMobBannerAdapter.this.logDebug("replace admob banner with cache");
                            EventBus.getDefault().post(new ReplaceWithCacheEvent(AdMobBannerAdapter.this.adKey.getValue()));
                            return;
                        }
                        AdMobBannerAdapter.this.logDebug("load new whirl");
                        // With nothing cached, the first value is 0, where the success path passes
                        // the key's score.
                        EventBus.getDefault().post(new LoadNewWaterfallEvent(0.0F, AdMobBannerAdapter.this.adKey.getScore()));
                        return;
                    }
                    AdMobBannerAdapter.this.logDebug("load failed and load next banner listner:" + hashCode());
                    AdMobBannerAdapter admobAdAdapter = AdMobBannerAdapter.this;
                    admobAdAdapter.notifyFailed(admobAdAdapter, -1, null);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdOpened() {
                    super.onAdOpened();
                    AdMobBannerAdapter.this.logDebug("opened");
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdClosed() {
                    super.onAdClosed();
                    AdMobBannerAdapter.this.logDebug("closed");
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdImpression() {
                    super.onAdImpression();
                    AdMobBannerAdapter.this.logDebug("log impression");

                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdClicked() {
                    super.onAdClicked();
                    AdMobBannerAdapter.this.logDebug("clicked");
                }
            });
            // The request carries no extra settings; results arrive only through the listener set
            // above.
            this.adView.loadAd(builder.build());
            logDebug("load ad");
        }
    }

    public void logDebug(String str) {
        // Logs only once AppInitializer reports itself initialized. The prefix shows the key
        // value, or the text null when adKey is missing.
        AppInitializer initializer = AppInitializer.init(this.activity);
        if (initializer.isInitialized()) {
            StringBuilder sb = new StringBuilder();
            sb.append("admob banner key:");
            Attribute attribute = this.adKey;
            sb.append(attribute != null ? attribute.getValue() : "null");
            sb.append(" ");
            sb.append(str);
            Log.e("zf_bug", sb.toString());
        }
    }
}
