/*
 * Base type for a loaded ad that can be placed on screen: subclasses set the network, the format
 * code and a key, and implement showIn to display the ad.
 */
package app.ads2;

import android.view.ViewGroup;

import app.proto.Attribute;

public abstract class AdSlot {
    public String network; //am, fb
    public int type;//1:interstitial,3:banner,5:video
    public Attribute key;
    public abstract boolean showIn(ViewGroup container);
    public void setListener(AdListener2 listener){

    }

    public abstract void show(ShowListener listener);

    public interface ShowListener{

    }
    public interface AdListener2{
    }


}
