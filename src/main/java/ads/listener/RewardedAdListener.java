/*
 * Adds rewarded-video completion and close callbacks to AdAdapterListener; FacebookRewardedAdapter
 * forwards both.
 */
package ads.listener;

public interface RewardedAdListener extends AdAdapterListener {
    void onRewardedVideoCompleted();
    void onRewardedVideoClosed();
}
