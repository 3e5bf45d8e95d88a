/*
 * Loads Facebook Audience Network interstitials for one placement and acts as its own SDK
 * listener. The SDK ad and its load-config builder are made once in the constructor and reused for
 * every load(). The callbacks cache the ad as a FacebookInterstitialSlot and report results to the
 * AdManager. They also post a close event on the EventBus and send impression and click reports
 * through AdEventReporter.
 */
package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import adevents.InterstitialCloseEvent;
import adtracking.AdEventReporter;
import events.EventBus;
import app.proto.Attribute;
import app.ads2.FacebookInterstitialSlot;
import app.ads.AdManager;

public class FacebookInterstitialAdapter extends BaseAdAdapter implements InterstitialAdListener {
    private FacebookInterstitialSlot cachedFbInterstitial;
    private InterstitialAd fbInterstitialAd;
    /**
     * Holds this adapter as listener; load() may add CacheFlag.ALL to it before building a config.
     */
    InterstitialAd.InterstitialAdLoadConfigBuilder loadConfigBuilder;

    public FacebookInterstitialAdapter(AdManager wf, int placeId, int adType, Attribute attribute) {
        super(wf, placeId, adType, attribute);
        this.fbInterstitialAd = new InterstitialAd(wf.activity, attribute.getValue());
        this.loadConfigBuilder = this.fbInterstitialAd.buildLoadAdConfig().withAdListener(this);
    }

    @Override
    public void load() {
        // A valid cache entry is reported as loaded without asking the SDK.
        if (isCacheValid()) {
            notifyLoaded(this);
        } else if (this.fbInterstitialAd != null) {
            AdManager wf = this.adConfig;
            // Only a response type of 1 from the AdManager adds CacheFlag.ALL; a missing AdManager
            // or any other type loads with the plain config.
            if (wf == null || wf.getResponseType() != 1) {
                this.fbInterstitialAd.loadAd(this.loadConfigBuilder.build());
                return;
            }
            this.loadConfigBuilder.withCacheFlags(CacheFlag.ALL);
            this.fbInterstitialAd.loadAd(this.loadConfigBuilder.build());
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal is announced on the EventBus with the placement and key value rather than sent
        // through the AdManager.
        EventBus.getDefault().post(new InterstitialCloseEvent(this.placeId, this.adKey.getValue()));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        notifyFailed(this, adError.getErrorCode(), null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdEventReporter.reportAd(this.activity,
                "fb", "imp", this.adKey.getValue(), this.placeId, "");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.cachedFbInterstitial = new
                FacebookInterstitialSlot(this.fbInterstitialAd);
        FacebookInterstitialSlot fbAd = this.cachedFbInterstitial;
        fbAd.key = this.adKey;
        saveToCache(fbAd);
        notifyLoaded(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Resets the cached slot only after a successful load on this adapter; the click is
        // reported either way.
        FacebookInterstitialSlot fbAd = this.cachedFbInterstitial;
        if (fbAd != null) {
            fbAd.reset();
        }
        AdEventReporter.reportAd(this.activity,
                "fb", "clk", this.adKey.getValue(), this.placeId, "");
    }
}
