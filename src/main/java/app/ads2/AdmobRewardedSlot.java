/*
 * Shows a loaded AdMob rewarded ad and forwards its outcome to an optional RewardCallback:
 * onUserEarnedReward when the reward is granted, and onDismissed when the ad closes or fails to
 * show. Clicks and impressions are reported with a constant ad position id. Impressions also carry
 * a report position, which is either the fixed 1001 or the slot id. The ad is dropped after
 * dismissal or failure, so showIn works once per loaded ad. setListener should be called before
 * showIn, since the callbacks read the listener when they fire.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adtracking.AdEventReporter;
import app.tracking.AppInitializer;
import adconfig.AdConstants;

public class AdmobRewardedSlot extends RewardedSlot {
    private RewardedAd rewardedAd;
    /**
     * When true, impressions report position 1001 instead of slotId.
     */
    private boolean fixedPosition;
    private RewardCallback listener;

    public AdmobRewardedSlot(Activity activity,RewardedAd rewardedAd,boolean fixedPosition){
        this.rewardedAd = rewardedAd;
        this.activity = activity;
        this.network = "am";
        this.type = 5;
        this.fixedPosition = fixedPosition;
    }
    private int adPosId(){
        return AdConstants.AD_POS_ID;
    }
    private int reportPosId(){
        // Example: with fixedPosition false and slotId 7 this returns 7, and with fixedPosition
        // true it returns 1001 whatever slotId holds.
        if(fixedPosition) {
            return 1001;//写死
        }else {
            return slotId;
        }
    }
    @Override
    public boolean showIn(ViewGroup container){
        if (rewardedAd!=null){

            // Installed before show so that no event of this showing is missed.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    log("onAdClicked key:" + key.getValue());

                    AdEventReporter.reportAd(activity, "am", "clk", key.getValue(), adPosId(), "");

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before notifying, so a showIn made from within onDismissed already
                    // returns false.
                    rewardedAd = null;
                    // Called when ad is dismissed.
                    if(listener!=null){
                        listener.onDismissed();
                    }
                    log("onAdDismissedFullScreenContent");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show. The ad is over, so the caller hears of it as
                    // a dismissal, with no reward.
                    rewardedAd = null;
                    if(listener!=null){
                        listener.onDismissed();
                    }
                    log("onAdFailedToShowFullScreenContent");



                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    log("onAdImpression");
                    // Only impressions carry the report position; click reports omit it.
                    AdEventReporter.reportAd(activity, "am", "imp", key.getValue(), adPosId(), reportPosId(), "");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    log("onAdShowedFullScreenContent");

                }
            });
            // The reward arrives through this separate listener, so a user who closes early gets
            // onDismissed without onUserEarnedReward.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    log("show onUserEarnedReward");
                    if(listener!=null){
                        listener.onUserEarnedReward();
                    }
                    // Handle the reward.
                }
            });
            // True means only that show was started; the result comes later through the callbacks.
            return true;
        }else {
            log("The rewarded ad wasn't loaded yet.");
            return false;
        }
    }
    @Override
    public void show(ShowListener l){

    }
    /**
     * Logs only once the app initializer reports that it is initialized.
     */
    public void log(String s){if (AppInitializer.init(activity).isInitialized()) {
        Log.e("zf_bug", "===== ad ===== Admob video ad " + s + " mPlaceId:" + slotId + " key:" + key.getValue() + " placeId:" + slotId+" mAdPosId:"+AdConstants.AD_POS_ID+" getAdPosId:"+adPosId());
    }
    }

    /**
     * Takes a RewardCallback, so it overloads rather than overrides
     * AdSlot.setListener(AdListener2), and callers need the concrete type to reach it.
     */
    public void setListener(RewardCallback listener){this.listener = listener;}
    public interface RewardCallback{
        void onDismissed();
        void onUserEarnedReward();
    }
}
