/*
 * Loads Facebook rewarded videos for one placement, acting as its own SDK listener with a load
 * config built once in the constructor. Success caches a FacebookRewardedSlot and notifies the
 * AdManager, and errors pass the SDK code to notifyFailed. Clicks and impressions are reported
 * through AdEventReporter. Reward completion and close are forwarded to the AdManager's listener
 * when it is a RewardedAdListener.
 */
package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import adtracking.AdEventReporter;
import ads.listener.RewardedAdListener;
import app.proto.Attribute;
import app.ads2.FacebookRewardedSlot;
import app.ads.AdManager;

public class FacebookRewardedAdapter extends BaseAdAdapter implements RewardedVideoAdListener {
    private FacebookRewardedSlot cachedReward;
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAd.RewardedVideoLoadAdConfig loadConfig;

    public FacebookRewardedAdapter(AdManager wf, int placeId, int adType, Attribute attribute) {
        super(wf, placeId, adType, attribute);
        this.rewardedVideoAd = new RewardedVideoAd(this.activity, this.adKey.getValue());
        this.loadConfig = this.rewardedVideoAd.buildLoadAdConfig().withAdListener(this).build();
    }

    @Override
    public void load() {
        // A non-expired AdCache entry for this placement and key is reported without a new SDK
        // request.
        if (isCacheValid()) {
            notifyLoaded(this);
            return;
        }
        RewardedVideoAd rewardedVideoAd = this.rewardedVideoAd;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd(this.loadConfig);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Wraps the SDK object together with the activity; the slot then carries adKey into the
        // cache entry.
        this.cachedReward = new
                FacebookRewardedSlot(this.activity, this.rewardedVideoAd);
        FacebookRewardedSlot fbAd = this.cachedReward;
        fbAd.key = this.adKey;
        saveToCache(fbAd);
        notifyLoaded(this);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        notifyFailed(this, adError.getErrorCode(), null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Clicks also reach the AdManager as onAdShown, where the interstitial adapter only
        // reports them.
        notifyClicked(this);
        FacebookRewardedSlot fbAd = this.cachedReward;
        if (!(fbAd == null || this.rewardedVideoAd == null)) {
            fbAd.reset();
        }
        AdEventReporter.reportAd(this.activity,
                "fb", "clk", this.adKey.getValue(), this.placeId, "");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdEventReporter.reportAd(this.activity,
                "fb", "imp", this.adKey.getValue(), this.placeId, "");
    }

    @Override
    public void onRewardedVideoCompleted() {
        AdManager wf = this.adConfig;
        // With any other listener type, or no listener, the event is dropped silently.
        if (wf != null && wf.getListener() != null && (this.adConfig.getListener() instanceof RewardedAdListener)) {
            ((RewardedAdListener) this.adConfig.getListener()).onRewardedVideoCompleted();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        AdManager wf = this.adConfig;
        if (wf != null && wf.getListener() != null && (this.adConfig.getListener() instanceof RewardedAdListener)) {
            ((RewardedAdListener) this.adConfig.getListener()).onRewardedVideoClosed();
        }
    }
}
