/*
 * Loads an AdMob rewarded ad for one placement and hands it to the shared ad cache. load either
 * reuses a valid cached ad or starts an asynchronous RewardedAd.load. On success the callback
 * wraps the ad in an AdmobRewardedSlot, attaches dismiss and reward handlers, caches the slot and
 * notifies listeners. On failure it clears the ad and passes on the error code. The dismiss and
 * reward handlers forward to the ad manager's listener when it is a RewardedAdListener, and post a
 * matching event on the default EventBus.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import constants.AdConstants;
import event.AdClosedEvent;
import event.AdRewardEvent;
import events.EventBus;
import ads.listener.RewardedAdListener;
import app.ads.AdManager;
import app.proto.Attribute;
import app.ads2.AdmobRewardedSlot;
import app.tracking.AppInitializer;

import java.util.Arrays;
import java.util.List;

public class AdmobRewardedAd extends BaseAdAdapter {
    /**
     * Ad delivered by the last successful load; set back to null when a later load fails.
     */
    private RewardedAd rewardedAd;
    /**
     * Wrapper around rewardedAd that goes into the cache, carrying the key and slot id.
     */
    private AdmobRewardedSlot rewardedWrapper;

    public AdmobRewardedAd(AdManager adConfig, int mode, int placeId, Attribute adKey2) {
        super(adConfig, mode, placeId, adKey2);
    }

    @Override
    public void load() {
        // A valid cached ad skips the network request, and listeners are notified with this
        // adapter just as after a fresh load.
        if (this.isCacheValid()) {
            this.notifyLoaded(this);
            this.logDebug("load ad from cache");
        } else if (this.adKey != null) {
            this.logDebug("load ad");
            AdRequest.Builder builder = new AdRequest.Builder();
            boolean testMode;
            // In test mode the test device is registered and the test ad unit is used
            if ((testMode = AppInitializer.init(activity).isStarted())) {
                List<String> testDeviceIds = Arrays.asList("0DD41C635D315E8BFFB08A8DF4A53971");
                // The configuration is set on MobileAds before the load call below, so this
                // request already uses it.
                MobileAds.setRequestConfiguration((new RequestConfiguration.Builder()).setTestDeviceIds(testDeviceIds).build());
            }

            RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    String key = AdmobRewardedAd.this.adKey.getValue();
                    AdmobRewardedAd.this.logDebug("onAdLoaded key:" + key);
                    AdmobRewardedAd.this.rewardedAd = ad;
                    AdmobRewardedAd.this.rewardedWrapper = new AdmobRewardedSlot(activity, AdmobRewardedAd.this.rewardedAd, false);
                    AdmobRewardedAd.this.rewardedWrapper.setListener(new AdmobRewardedSlot.RewardCallback() {
                        @Override
                        public void onDismissed() {
                            AdmobRewardedAd.this.logDebug("Admob closed key:" + AdmobRewardedAd.this.adKey.getValue() + " mode:" + AdmobRewardedAd.this.adConfig.mode);
                            AdManager manager = AdmobRewardedAd.this.adConfig;
                            // A listener of any other type gets neither the callback nor the
                            // event, because both are skipped together.
                            if (manager != null && manager.getListener() != null && AdmobRewardedAd.this.adConfig.getListener() instanceof RewardedAdListener) {
                                AdmobRewardedAd.this.logDebug("Admob onRewarded onRewardedAdClosed key:" + AdmobRewardedAd.this.adKey.getValue());
                                ((RewardedAdListener) AdmobRewardedAd.this.adConfig.getListener()).onRewardedVideoClosed();
                                // AdConstants.adPosId is read when the ad closes, not captured
                                // when it loaded.
                                EventBus.getDefault().post(new AdClosedEvent(AdConstants.adPosId, AdmobRewardedAd.this.adKey.getValue()));
                            }

                        }

                        @Override
                        public void onUserEarnedReward() {
                            AdmobRewardedAd.this.logDebug("Admob onRewarded key:" + AdmobRewardedAd.this.adKey.getValue() + " mode:" + AdmobRewardedAd.this.adConfig.mode);
                            AdManager manager = AdmobRewardedAd.this.adConfig;
                            if (manager != null && manager.getListener() != null && AdmobRewardedAd.this.adConfig.getListener() instanceof RewardedAdListener) {
                                AdmobRewardedAd.this.logDebug("Admob onRewarded onRVideoRewarded key:" + AdmobRewardedAd.this.adKey.getValue());
                                ((RewardedAdListener) AdmobRewardedAd.this.adConfig.getListener()).onRewardedVideoCompleted();
                                EventBus.getDefault().post(new AdRewardEvent(AdConstants.adPosId, AdmobRewardedAd.this.adKey.getValue()));
                            }

                        }
                    });
                    // Key and slot id are copied onto the slot before caching, so the cached entry
                    // carries them.
                    AdmobRewardedAd.this.rewardedWrapper.key = AdmobRewardedAd.this.adKey;
                    AdmobRewardedAd.this.rewardedWrapper.slotId = AdmobRewardedAd.this.placeId;
                    AdmobRewardedAd.this.saveToCache(AdmobRewardedAd.this.rewardedWrapper);
                    // Notification comes after saveToCache, so the slot is already cached when
                    // listeners hear of the load.
                    AdmobRewardedAd.this.notifyLoaded(AdmobRewardedAd.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    String key = AdmobRewardedAd.this.adKey.getValue();
                    AdmobRewardedAd.this.logDebug("load fail key:" + key + "errorCode:" + error.toString());
                    // Only the raw ad is cleared here; rewardedWrapper keeps whatever slot an
                    // earlier load left in it.
                    AdmobRewardedAd.this.rewardedAd = null;
                    // Only the numeric code from LoadAdError is passed on, with null as the third
                    // argument.
                    AdmobRewardedAd.this.notifyFailed(AdmobRewardedAd.this, error.getCode(), null);
                }
            };
            String adUnitId = this.adKey.getValue();
            if (testMode) {
                // In test mode the configured key is not used for the request, though logDebug
                // still prints the configured key.
                adUnitId = "ca-app-pub-3940256099942544/5224354917";
            }

            // The call returns at once, and the outcome arrives later through onAdLoaded or
            // onAdFailedToLoad.
            RewardedAd.load(activity, adUnitId, builder.build(), loadCallback);
            this.logDebug("load ad key:" + adUnitId);
        }
    }

    public void logDebug(String message) {
        // Output is gated on the initializer reporting initialized, and goes out at error level
        // under a fixed tag together with placeId and the current ad position id.
        if (AppInitializer.init(activity).isInitialized()) {
            Log.e("zf_bug", "===== ad ===== Admob video ad " + message + " mPlaceId:" + this.placeId + " key:" + this.adKey.getValue() + " placeId:" + this.placeId + " mAdPosId:" + AdConstants.adPosId);
        }

    }
}
