package com.misaza.strategy.army;

/**
 * The notification texts in res/values/strings.xml.
 */
public final class StringRes {
    public static final int notificationTitle = R.string.notification_title;
    public static final int notificationMessage = R.string.notification_message;
    public static final int chestUnlockContent = R.string.chest_unlock_content;
    public static final int chestOpenContent = R.string.chest_open_content;
    public static final int dailyRewardContent = R.string.daily_reward_content;
    public static final int dailyMissionContent = R.string.daily_mission_content;
    public static final int offlineRewardContent = R.string.offline_reward_content;
}
