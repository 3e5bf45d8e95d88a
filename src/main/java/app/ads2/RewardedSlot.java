/*
 * Base for rewarded-ad slots that adds a numeric slot id and the activity used to show the ad.
 */
package app.ads2;

import android.app.Activity;

public abstract class RewardedSlot extends AdSlot {
    public int slotId;
    protected Activity activity;
}
