/*
 * Shows a loaded Facebook Audience Network interstitial at most once per slot; the container
 * argument is ignored.
 */
package app.ads2;

import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialSlot extends AdSlot {

    private boolean shown = false;
    public InterstitialAd fbInterstitial;
    public FacebookInterstitialSlot(InterstitialAd fbInterstitial){
        this.network = "fb";
        this.type = 1;
        this.fbInterstitial = fbInterstitial;

    }

    @Override
    public boolean showIn(ViewGroup c){
        if(fbInterstitial!=null &&fbInterstitial.isAdLoaded()){
            // Once show has succeeded, every later call returns false, even while the SDK still
            // reports the ad as loaded.
            if(shown)return false;
            // A NullPointerException from show is caught and returned as false, and shown stays
            // unset so that a later call can retry.
            try {

                fbInterstitial.show();
                shown =true;
                return true;
            }catch (NullPointerException e){
                e.printStackTrace();
                return false;
            }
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
