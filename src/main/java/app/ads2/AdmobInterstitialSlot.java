/*
 * Shows a loaded AdMob interstitial full screen over the stored activity, and turns its lifecycle
 * callbacks into click and impression reports, a close event on the event hub, and log lines.
 * showIn ignores the container and installs the callback before calling show. After a dismissal or
 * a failed show the ad reference is cleared, so a later showIn on the same slot returns false.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adtracking.AdEventReporter;
import app.tracking.AppInitializer;
import adevents.InterstitialCloseEvent;
import events.EventHub;

public class AdmobInterstitialSlot extends AdSlot {
    public InterstitialAd interstitial;
    private Activity activity;
    public int placeId;
    public AdmobInterstitialSlot(Activity activity,InterstitialAd interstitial,int placeId){

        this.activity = activity;
        this.interstitial = interstitial;
        this.placeId = placeId;
        this.network = "am";
        this.type = 1;
    }
    @Override
    public void show(ShowListener l){

    }
    @Override
    public boolean showIn(ViewGroup container){
        if (interstitial != null){
            // Registered before show so that every event of this showing reaches the callback.
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // The overridable hook runs before the click is reported.
                    onClicked();
                    // Reports read key.getValue(), so key must be set before the ad is shown.
                    AdEventReporter.reportAd(activity, "am", "clk", key.getValue(), placeId, "");
                    log("show onAdClicked");
                    // Called when a click is recorded for an ad.
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    log("show onAdDismissedFullScreenContent");
                    EventHub.getInstance().post(new InterstitialCloseEvent(placeId, key.getValue()));
                    // Cleared because an interstitial is shown only once, so a second showIn
                    // returns false instead of reusing it.
                    interstitial = null;
                    // Called when ad dismissed full screen content.
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    log("show onAdFailedToShowFullScreenContent adError:"+adError.toString());

                    // Cleared on failure as well, so a slot that failed is not shown again.
                    interstitial = null;
                }
                @Override
                public void onAdImpression() {
                    log("show onAdImpression");
                    AdEventReporter.reportAd(activity, "am", "imp", key.getValue(), placeId, "");
                    // Called when an impression is recorded for an ad.
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    log("show onAdShowedFullScreenContent");

                    // Called when ad is shown.

                }
            });
            interstitial.show(activity);

            // True means only that show was requested; a failure to appear arrives later through
            // the callback.
            return true;
        }else {
            return false;
        }
    }
    /**
     * Empty hook called on each click; subclasses can override it.
     */
    public void onClicked(){

    }
    public void log(String s){
        // Logs only once the app initializer reports that it is initialized.
        if (AppInitializer.init(activity).isInitialized()) {
            Log.e("zf_bug", "===== ad ===== Admob Interstitial ad " + s + " key:" + key.getValue() + " placeId:" + placeId);
        }
    }
}
