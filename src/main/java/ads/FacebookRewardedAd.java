/*
 * Loads a Facebook rewarded video for one placement, with this object acting as the SDK's
 * listener. The constructor builds the RewardedVideoAd for the configured key and a load config
 * that routes callbacks here. load reuses a valid cached ad or calls loadAd. onAdLoaded wraps the
 * ad in a FacebookRewardedSlot and caches it. Click and impression callbacks report through
 * AdEventReporter, while close and completion callbacks reach the manager's RewardedAdListener and
 * post events on the default EventBus.
 */
package ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import adtracking.AdEventReporter;
import constants.AdConstants;
import event.AdClosedEvent;
import event.AdRewardEvent;
import events.EventBus;
import ads.listener.RewardedAdListener;
import app.ads.AdManager;
import app.proto.Attribute;
import app.ads2.FacebookRewardedSlot;
import app.tracking.AppInitializer;

public class FacebookRewardedAd extends BaseAdAdapter implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAd.RewardedVideoLoadAdConfig loadConfig;
    private FacebookRewardedSlot fbWrapper;

    public FacebookRewardedAd(AdManager adConfig, int mode, int placeId, Attribute adKey2) {
        super(adConfig, mode, placeId, adKey2);
        // The ad object is built once per adapter from the key's value, so adKey must be non-null
        // here. Every later load reuses this object and loadConfig.
        this.rewardedVideoAd = new RewardedVideoAd(activity, this.adKey.getValue());
        this.loadConfig = this.rewardedVideoAd.buildLoadAdConfig().withAdListener(this).build();
    }

    /**
     * Both helpers return placeId, so the position and the placement id given to AdEventReporter
     * are the same number.
     */
    private int getAdPosition() {
        return this.placeId;
    }

    private int getPlacementId() {
        return this.placeId;
    }

    @Override
    public void load() {
        if (this.isCacheValid()) {
            this.logDebug("load from cache");
            this.notifyLoaded(this);
        } else if (this.rewardedVideoAd != null) {
            // loadAd returns at once, and the result comes back through onAdLoaded or onError on
            // this object.
            this.rewardedVideoAd.loadAd(this.loadConfig);
            this.logDebug("load ad");
        }

    }

    public void logDebug(String message) {
        if (AppInitializer.init(activity).isInitialized()) {
            Log.e("zf_bug", "===== ad ===== fb video ad " + message + " placeId:" + this.placeId + " key:" + this.adKey.getValue() + " pos:" + this.getAdPosition() + " mPlaceId:" + this.placeId + " mAdPosId:" + AdConstants.adPosId);
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
        this.logDebug("clicked");
        this.notifyClicked(this);
        // A click resets the wrapper from the last load, if one exists.
        if (this.fbWrapper != null && this.rewardedVideoAd != null) {
            this.fbWrapper.reset();
        }

        // Clicks use the shorter reportAd overload, while impressions also pass the placement id.
        AdEventReporter.reportAd(activity, "fb", "clk", this.adKey.getValue(), this.getAdPosition(), "");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Each successful load makes a new wrapper around the same RewardedVideoAd. Unlike the
        // AdMob adapter, only the key is set on it, not a slot id.
        this.fbWrapper = new FacebookRewardedSlot(activity, this.rewardedVideoAd);
        this.fbWrapper.key = this.adKey;
        this.saveToCache(this.fbWrapper);
        this.notifyLoaded(this);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        String message;
        if (error != null) {
            message = error.getErrorMessage();
        } else {
            message = "null";
        }

        this.logDebug("load fail errorMsg:" + message);
        this.notifyFailed(this, error.getErrorCode(), null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        this.logDebug("log impression");
        AdEventReporter.reportAd(activity, "fb", "imp", this.adKey.getValue(), this.getAdPosition(), this.getPlacementId(), "");
    }

    @Override
    public void onRewardedVideoClosed() {
        this.logDebug("Closed");
        // The listener call and the event are both made only when the manager's listener is a
        // RewardedAdListener.
        if (this.adConfig != null && this.adConfig.getListener() != null && this.adConfig.getListener() instanceof RewardedAdListener) {
            ((RewardedAdListener) this.adConfig.getListener()).onRewardedVideoClosed();
            EventBus.getDefault().post(new AdClosedEvent(AdConstants.adPosId, this.adKey.getValue()));
        }

    }

    @Override
    public void onRewardedVideoCompleted() {
        this.logDebug("onRewarded");
        if (this.adConfig != null && this.adConfig.getListener() != null && this.adConfig.getListener() instanceof RewardedAdListener) {
            ((RewardedAdListener) this.adConfig.getListener()).onRewardedVideoCompleted();
            // The reward is tied to the SDK's completion callback and posts AdRewardEvent with the
            // ad position id current at that moment.
            EventBus.getDefault().post(new AdRewardEvent(AdConstants.adPosId, this.adKey.getValue()));
        }

    }
}
