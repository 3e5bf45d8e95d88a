/*
 * Shows a loaded Facebook rewarded video, ignoring the container and returning whatever the SDK's
 * show call returns.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedSlot extends RewardedSlot {
    private RewardedVideoAd fbRewarded;
    public FacebookRewardedSlot(Activity activity,RewardedVideoAd fbRewarded){
        this.fbRewarded = fbRewarded;
        this.activity = activity;
        this.network = "fb";
        this.type = 5;
    }

    @Override
    public boolean showIn(ViewGroup c){
        // Returns false without calling the SDK when no ad is held or the ad has not finished
        // loading.
        if (fbRewarded!=null && fbRewarded.isAdLoaded()){
            return fbRewarded.show();
        }else {
            return false;
        }
    }
    @Override
    public void show(ShowListener l){

    }
    public void reset(){

    }

}
