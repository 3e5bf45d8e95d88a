/*
 * Keeps notification state in the player SharedPreferences and static fields, picks which local
 * notification to show, and shows it. The game writes chest, daily task, offline reward, token and
 * PVP history state through the record methods. showNotify is the entry point. When a PVP check is
 * due, it starts an asynchronous PvpChallengeHistoryTask that shows either an attack notification
 * or the fallback. Otherwise getNtfType picks a category by fixed priority and showNtfOfType
 * displays it and stamps its show time. Those stamps suppress repeats on the same day. Init must
 * run before shouldShowNotification can see the stored level.
 */
package com.misaza.strategy.army.notification;

import callback.NotifyCallback;

import app.notify.NotificationBuilder;

import prefs.PrefsHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.R;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.analytics.AnalyticsHelper;
import com.misaza.strategy.army.util.Utility;
import app.notify.NotificationFlag;

public class UserNotificationManager {

    /**
     * These category codes are passed to NotificationBuilder.show and sent as the analytics label.
     * getNtfType returns one of them, or -1 when only the wakeup would apply and random
     * notifications are ignored.
     */
    public static final int NTF_CATEGORY_WAKEUP = 1;
    public static final int NTF_CATEGORY_CHEST_LOCKED = 2;
    public static final int NTF_CATEGORY_CHEST_OPEN = 3;
    public static final int NTF_CATEGORY_OFFLINE_REWARD = 4;
    public static final int NTF_CATEGORY_NEW_DAILY_MISSION = 5;
    public static final int NTF_CATEGORY_DAILY_MISSION_REWARD = 6;
    public static final int NTF_CATEGORY_INSTANT_WAKEUP = 7;
    public static final int NTF_CATEGORY_PVP_ATTACKED = 8;

    /**
     * Set by launchFromNotification and cleared only by Init in this class.
     */
    private static boolean sIsFromNotification;

    /**
     * Loaded from notif_probability with a default of 1.0, and shrunk and saved back by
     * reduceProbability.
     */
    private static float sNextNotificationChance;

    /**
     * Read from notif_cur_level in Init. shouldShowNotification compares it with minLevel, so it
     * stays 0 until Init runs.
     */
    private static int mCurLevel;

    private static int mChestState;

    private static int mNotifyType;

    /**
     * This flag is shared by the asynchronous PVP query callbacks. onQueryStart sets it, and
     * onQueryResult acts only while it is still true, then clears it. A missing token also clears
     * it.
     */
    private static boolean isEnableShowPVPClgNotfiy = false;

    static boolean isPVPClgNotifyEnabled() {
        return isEnableShowPVPClgNotfiy;
    }

    static void setPVPClgNotifyEnabled(boolean enabled) {
        UserNotificationManager.isEnableShowPVPClgNotfiy = enabled;
    }

    /**
     * Restores static state from the player prefs. On first run the key defaults apply, giving a
     * chance of 1.0, level 0 and chest state 0.
     */
    public static void Init() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        sIsFromNotification = false;
        sNextNotificationChance = prefs.getFloat("notif_probability", 1.0F);
        mCurLevel = prefs.getInt("notif_cur_level", 0);
        mChestState = prefs.getInt("notif_cur_chest_stat", 0);
    }


    /**
     * 记录用户登录令牌
     */
    public static void recordUserToken(final String token) {
        SharedPreferences.Editor editor = MyApplication.instance.getPlayerPrefs().edit();
        editor.putString(NotificationUtil.PREF_KEY_USER_TOKEN, token);
        editor.apply();
    }

    /**
     * 更新最高已通过关卡
     */
    public static void recordMaxPassedLevel(final int level) {
        PrefsHelper.putInt(MyApplication.instance,
                NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level);
    }

    /**
     * 记录礼包状态
     *
     * @param hasLock 0 没有，1 有
     * @param canOpen 0 还可以开, 1 现在可以开
     */
    public static void recordChestStatus(final int hasLock, final int canOpen, final int nextOpenTimeInMills) {
        // Each flag becomes true only for the exact value 1; any other int is stored as false.
        SharedPreferences.Editor editor = MyApplication.instance
                .getPlayerPrefs().edit();

        editor.putBoolean(NotificationUtil.PREF_KEY_IS_HAS_LOCKING_CHEST,
                        hasLock == 1)
                .putBoolean(NotificationUtil.PREF_KEY_IS_CHEST_CAN_OPEN,
                        canOpen == 1);
        // A negative time keeps the previously stored next-open time. isChestCanOpen compares the
        // stored value with the current time in seconds and ignores values of 0 or less.
        if (nextOpenTimeInMills >= 0) {
            editor.putInt(NotificationUtil.PREF_KEY_CHEST_NEXT_OPEN_TIME,
                    nextOpenTimeInMills);
        }
        editor.apply();
    }

    /**
     * 清理礼包状态
     */
    public static void clearChestStatus() {
        // Writing 0 as the next-open time turns off the time check in isChestCanOpen, which needs
        // a positive value.
        MyApplication.instance.getPlayerPrefs().edit()
                .putBoolean(NotificationUtil.PREF_KEY_IS_HAS_LOCKING_CHEST,
                        false)
                .putBoolean(NotificationUtil.PREF_KEY_IS_CHEST_CAN_OPEN,
                        false)
                .putInt(NotificationUtil.PREF_KEY_CHEST_NEXT_OPEN_TIME, 0)
                .apply();
    }

    /**
     * 记录每日任务状态
     *
     * @param hasFinished 0没完成 1 完成
     * @param hasReward   0没有奖励没领 1 有奖励没领
     */
    public static void recordDailyTaskStatus(final int hasFinished,
                                             final int hasReward) {
        // Only 1 maps to true. isEnableShowDailyTaskFinishNotify fires when the finished flag is
        // false, so anything other than 1 counts as unfinished.
        MyApplication.instance.getPlayerPrefs().edit()
                .putBoolean(NotificationUtil.PREF_KEY_IS_TODAY_TASK_FINISHED,
                        hasFinished == 1)
                .putBoolean(NotificationUtil.PREF_KEY_IS_TODAY_TASK_HAS_REWARD,
                        hasReward == 1)
                .apply();
    }

    /**
     * 记录离线奖励领取状态
     */
    public static void recordOfflineRewardsStatus(final int remainCoins,
                                                  final int maxCoins, final int timeToNextMax) {
        SharedPreferences.Editor editor = MyApplication.instance.getPlayerPrefs().edit();
        editor.putInt(NotificationUtil.PREF_KEY_REMAIN_OFFLINE_REWARD_COINS,
                        remainCoins)
                .putInt(NotificationUtil.PREF_KEY_MAX_OFFLINE_REWARD_COINS,
                        maxCoins);
        // A negative value keeps the old full time. isEnableShowOfflineRewardNotify compares the
        // stored value with the current time in seconds.
        if (timeToNextMax >= 0) {
            editor.putInt(NotificationUtil.PREF_KEY_OFFLINE_REWARD_NEXT_FULL_TIME,
                    timeToNextMax);
        }
        editor.apply();
    }

    /**
     * 记录pvp攻击历史更新时间
     */
    public static void recordPVPHistoryShowTime(final int time) {
        SharedPreferences.Editor editor = MyApplication.instance.getPlayerPrefs().edit();
        // The int is written with putLong, so checkPVPChallengeNotifyShow can read it back with
        // getLong and pass it to PvpChallengeHistoryTask.
        editor.putLong(NotificationUtil.PREF_KEY_LAST_CHALLENGE_HISTORY_SHOW_TIME,
                        time);
        editor.apply();
    }

    /**
     * 处理通知点击事件
     */
    public static void launchFromNotification(int type) {
        // Both values stay set until Init runs again; mNotifyType keeps the category that was
        // clicked.
        sIsFromNotification = true;
        mNotifyType = type;
    }

    public static boolean isFromNotification() {
        return sIsFromNotification;
    }

    /**
     * 忽略通知的提醒
     */
    public static void ignoreNotification() {
        reduceProbability();

    }

    public static void reduceProbability() {
        // Each call multiplies the chance by 0.7 and floors it at 0.1. From 1.0 it goes 0.7, 0.49,
        // 0.343, 0.2401, 0.168, 0.118, then 0.082, which is clamped to 0.1.
        sNextNotificationChance *= 0.7F;
        if (sNextNotificationChance < 0.1F) {
            sNextNotificationChance = 0.1F;
        }

        MyApplication.instance.getPlayerPrefs()
                .edit().putFloat("notif_probability",
                        sNextNotificationChance)
                .apply();
    }


    /**
     * Categories are checked in a fixed priority: chest open, chest unlock, offline reward, daily
     * reward, daily mission, then wakeup. The first one whose check passes wins, even when later
     * ones would also apply.
     */
    public static int getNtfType(boolean ignoreRandomNotify) {//是不是忽略随机通知
        if (isChestCanOpen()) {
            return NTF_CATEGORY_CHEST_OPEN;
        }

        if (isChestCanUnlock()) {
            return NTF_CATEGORY_CHEST_LOCKED;
        }

        if (isEnableShowOfflineRewardNotify()) {
            return NTF_CATEGORY_OFFLINE_REWARD;
        }

        if (isEnableShowDailyTaskRewardNotify()) {
            return NTF_CATEGORY_DAILY_MISSION_REWARD;
        }

        if (isEnableShowDailyTaskFinishNotify()) {
            return NTF_CATEGORY_NEW_DAILY_MISSION;
        }

        // Only callers that pass true get -1. showOtherNotify passes false, so it always falls
        // through to the wakeup category.
        if (ignoreRandomNotify) {
            return -1;
        }

        return NTF_CATEGORY_WAKEUP;
    }

    /**
     * 是否满足generic的发送条件
     */
    public static boolean shouldShowNotification(Context context, int minLevel,
                                           int minTime, int maxTime) {
        long lastPlayTime = MyApplication.instance.getPlayerPrefs().getLong(
                "last_play_time", 0L);
        // The default interval is 43200 s, which is 12 hours in milliseconds. It is used unless
        // all three thresholds are positive.
        long timeInteval = 43200 * 1000;
        // For example, minLevel 10, minTime 24 and maxTime 48 with mCurLevel 5 give 24 h, which is
        // 86,400,000 ms. A level of 10 or more gives 48 h instead.
        if (minLevel > 0 && minTime > 0 && maxTime > 0) {
            int curLevel = mCurLevel;
            if (curLevel < minLevel) {
                timeInteval = (long) minTime * 1000 * 3600;
            } else {
                timeInteval = (long) maxTime * 1000 * 3600;
            }
        }

        // This returns true only while the Unity activity reports it is not running and more than
        // the interval has passed since last_play_time. A missing last_play_time reads as 0, so
        // any current time passes.
        if (!UnityPlayerActivity.mIsRunning
                && System.currentTimeMillis() - lastPlayTime > timeInteval) {
            return true;
        }
        return false;
    }

    public static boolean isChestCanUnlock() {
        long lastNotifyShowTime = PrefsHelper.getLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_LAST_CHEST_UNLOCK_NOTIFY_SHOW);
        // This gives at most one unlock notification per day, counted from the stamp that
        // showNtfOfType writes for NTF_CATEGORY_CHEST_LOCKED.
        if (Utility.isSameDay(System.currentTimeMillis(), lastNotifyShowTime)) {
            return false;
        }

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        return prefs.getBoolean(NotificationUtil.PREF_KEY_IS_HAS_LOCKING_CHEST, false);
    }

    private static boolean isChestCanOpen() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        // A stored can-open flag wins outright. Otherwise the next-open time, treated as seconds,
        // must be positive and already passed.
        if (prefs.getBoolean(NotificationUtil.PREF_KEY_IS_CHEST_CAN_OPEN, false)) {
            return true;
        }
        int chest_can_open_time = prefs.getInt(NotificationUtil.PREF_KEY_CHEST_NEXT_OPEN_TIME, 0);
        return (System.currentTimeMillis() / 1000 > chest_can_open_time
                && chest_can_open_time > 0);
    }


    /**
     * 根据情况显示通知，进入点
     */
    public static void showNotify(final Handler handler, final NotifyCallback callback) {
        // PVP is checked first when a check is due. Either path ends by calling
        // callback.onNotificationShown once a notification is shown.
        if (isEnableCheckPVPClgNotify()) {
            checkPVPChallengeNotifyShow(handler, callback);
        } else {
            showOtherNotify(callback);
        }
    }

    /**
     * 显示其它非pvp通知
     */
    private static void showOtherNotify(NotifyCallback callback) {
        // Passing false means type is never -1 here. When no state-based category applies, the
        // wakeup notification is shown.
        int type = getNtfType(false);
        showNtfOfType(type, false);
        AnalyticsHelper.sendRealTimeEvents("aow_ntf", String.valueOf(type), "show");
        // The callback is called without a null check, so callers must pass a non-null one.
        callback.onNotificationShown();
    }

    /**
     * 状态栏样式显示需要提醒的通知
     *
     * @param notificationType
     */
    public static void showNtfOfType(int notificationType,
                                     boolean ignoreSwitchSetting) {
        String title;
        String content;
        switch (notificationType) {
            case NTF_CATEGORY_CHEST_LOCKED:
                title = MyApplication.instance.getString(R.string.notification_title);
                content = MyApplication.instance.getString(R.string.chest_unlock_content);
                NotificationBuilder.show(MyApplication.instance, notificationType,
                        title, content, ignoreSwitchSetting);
                // isChestCanUnlock reads this stamp to block a second unlock notification on the
                // same day.
                PrefsHelper.putLong(MyApplication.instance,
                        NotificationUtil.PREF_KEY_LAST_CHEST_UNLOCK_NOTIFY_SHOW,
                        System.currentTimeMillis());
                // Clearing the chest state means recordChestStatus must run again before another
                // chest notification can be chosen.
                clearChestStatus();
                break;
            case NTF_CATEGORY_CHEST_OPEN:
                title = MyApplication.instance.getString(R.string.notification_title);
                content = MyApplication.instance.getString(R.string.chest_open_content);
                NotificationBuilder.show(MyApplication.instance, notificationType,
                        title, content, ignoreSwitchSetting);
                PrefsHelper.putLong(MyApplication.instance,
                        NotificationUtil.PREF_KEY_LAST_CHEST_OPEN_NOTIFY_SHOW,
                        System.currentTimeMillis());
                clearChestStatus();
                break;
            case NTF_CATEGORY_DAILY_MISSION_REWARD:
                title = MyApplication.instance.getString(R.string.notification_title);
                content = MyApplication.instance.getString(R.string.daily_reward_content);
                NotificationBuilder.show(MyApplication.instance, notificationType,
                        title, content, ignoreSwitchSetting);
                // isEnableShowDailyTaskRewardNotify reads this stamp for its once-per-day limit.
                PrefsHelper.putLong(
                        MyApplication.instance,
                        NotificationUtil.PREF_KEY_LAST_DAILY_TASK_REWARD_NOTIFY_SHOW,
                        System.currentTimeMillis());
                break;
            case NTF_CATEGORY_NEW_DAILY_MISSION:
                title = MyApplication.instance.getString(R.string.notification_title);
                content = MyApplication.instance.getString(R.string.daily_mission_content);
                NotificationBuilder.show(MyApplication.instance, notificationType,
                        title, content, ignoreSwitchSetting);
                // isEnableShowDailyTaskFinishNotify reads this stamp for its once-per-day limit.
                PrefsHelper.putLong(MyApplication.instance,
                        NotificationUtil.PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW,
                        System.currentTimeMillis());
                break;
            case NTF_CATEGORY_OFFLINE_REWARD:
                title = MyApplication.instance.getString(R.string.notification_title);
                content = MyApplication.instance.getString(R.string.offline_reward_content);
                NotificationBuilder.show(MyApplication.instance, notificationType,
                        title, content, ignoreSwitchSetting);
                // isEnableShowOfflineRewardNotify reads this stamp for its once-per-day limit.
                PrefsHelper.putLong(MyApplication.instance,
                        NotificationUtil.PREF_KEY_LAST_OFFLINE_REWARD_NOTIFY_SHOW,
                        System.currentTimeMillis());
                break;
            // The wakeup, instant wakeup and -1 codes all land here and get a random default title
            // and content. No show time is stamped for them.
            default:
                // One index picks both the title and the content, so they come from the same
                // default pair.
                int index = NotificationUtil.getRandomIndex(6);
                title = NotificationBuilder.getDefaultTitle(MyApplication.instance, index);//缺省标题
                content = NotificationBuilder.getDefaultContent(MyApplication.instance, index);//缺省内容
                NotificationBuilder.show(MyApplication.instance, notificationType,
                        title, content, ignoreSwitchSetting);
                break;
        }
        // The shown mark is written only when the notification switch setting was bypassed.
        if (ignoreSwitchSetting) {
            NotificationFlag.markShown(MyApplication.instance);
        }
        // This runs after every branch, including the default one.
        NotificationUtil.recordLastNotificationShowTime();
    }

    /**
     * 弹出pvp消息通知
     *
     * @param challenger
     */
    static void notifyPVPAttack(String challenger) {
        showPVPAttackNotify(challenger);
    }

    static void showDefaultNotify(final NotifyCallback callback) {
        showOtherNotify(callback);
    }


    /**
     * 显示被PVP攻击通知
     *
     * @param challenger 攻击等挑战人的名字
     */
    private static void showPVPAttackNotify(String challenger) {
        // One index drives both the title, which includes the challenger name, and the content, so
        // the two stay paired.
        int index = NotificationUtil.getRandomIndex(5);
        String title = NotificationBuilder.getPvpAttackTitle(MyApplication.instance, index, challenger);
        String content = NotificationBuilder.getPvpAttackContent(MyApplication.instance, index);
        NotificationBuilder.show(MyApplication.instance,
                NTF_CATEGORY_PVP_ATTACKED, title, content, false);
        // isEnableCheckPVPClgNotify reads this stamp to skip any more PVP checks on the same day.
        PrefsHelper.putLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_LAST_PVP_CHALLENGE_SHOW_TIME,
                System.currentTimeMillis());
    }

    /**
     * 检查有无pvp攻击
     */
    public static void checkPVPChallengeNotifyShow(final Handler handler,
                                                   final NotifyCallback callback) {
        SharedPreferences prefs = MyApplication.instance
                .getPlayerPrefs();
        String token = prefs.getString(NotificationUtil.PREF_KEY_USER_TOKEN, "");
        // Without a token there is nothing to query. The regular notification is shown at once and
        // the shared flag is cleared.
        if (android.text.TextUtils.isEmpty(token)) {
            showOtherNotify(callback);
            isEnableShowPVPClgNotfiy = false;
            return;
        }

        // A missing key reads as 0 and is passed to the request as the last time history was
        // shown.
        long lastShowTime = prefs
                .getLong(NotificationUtil.PREF_KEY_LAST_CHALLENGE_HISTORY_SHOW_TIME,
                        0);
        new PvpChallengeHistoryTask(MyApplication.instance, token,
                lastShowTime, new PvpChallengeHistoryTask.Callback() {
            @Override
            public void onQueryResult(String result) {
                // This removes every pending callback and message on the caller's handler,
                // whatever posted them.
                handler.removeCallbacksAndMessages(null);
                // If the flag was cleared after onQueryStart, for example by a later check that
                // found no token, the result is dropped and nothing is shown.
                if (!isPVPClgNotifyEnabled()) {
                    return;
                }

                // An empty result means no attacker name, so the regular notification path runs
                // instead.
                if (android.text.TextUtils.isEmpty(result)) {
                    showDefaultNotify(callback);
                } else {
                    notifyPVPAttack(result);
                    AnalyticsHelper.sendRealTimeEvents(
                            "aow_ntf", String.valueOf(NTF_CATEGORY_PVP_ATTACKED),
                            "show");
                    callback.onNotificationShown();
                }
                // Clearing the flag means a repeated result for the same query cannot show a
                // second notification.
                setPVPClgNotifyEnabled(false);
            }

            @Override
            public void onQueryStart() {
                // The check time is stamped before the fetch, so the one-hour wait in
                // isEnableCheckPVPClgNotify is counted from the start of this query, not from its
                // result.
                setPVPClgNotifyEnabled(true);
                MyApplication.instance.getPlayerPrefs().edit()
                        .putLong(NotificationUtil.PREF_KEY_LAST_PVP_CHALLENGE_CHECK_TIME,
                                System.currentTimeMillis())
                        .apply();
            }
        }).execute(new Void[0]);
    }

    public static void setIsNotificationOn(int status) {
        // Only status 1 turns notifications on; any other value turns them off.
        MyApplication.instance.getPlayerPrefs().edit()
                .putBoolean("OPEN_NTF", status == 1).apply();
    }

    public static boolean isNotificationOn() {
        // This defaults to true when the player has never set it.
        return MyApplication.instance.getPlayerPrefs().getBoolean("OPEN_NTF", true);
    }


    private static boolean isEnableShowOfflineRewardNotify() {
        long lastShowTime = PrefsHelper.getLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_LAST_OFFLINE_REWARD_NOTIFY_SHOW);
        if (Utility.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            return false;
        }

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        int remainOfflineRewardCoins = prefs.getInt(
                NotificationUtil.PREF_KEY_REMAIN_OFFLINE_REWARD_COINS, 0);
        int maxOfflineRewardCoins = prefs.getInt(
                NotificationUtil.PREF_KEY_MAX_OFFLINE_REWARD_COINS, 0);

        int offlineRewardFillingTime = prefs.getInt(
                NotificationUtil.PREF_KEY_OFFLINE_REWARD_NEXT_FULL_TIME, 0);
        // This is true when the stored coins have reached a positive maximum, such as 500 of 500,
        // or when a positive full time in seconds has passed. Remaining 300 of 500 with a full
        // time of 0 gives false.
        return ((remainOfflineRewardCoins >= maxOfflineRewardCoins
                && remainOfflineRewardCoins > 0 && maxOfflineRewardCoins > 0) || (System
                .currentTimeMillis() / 1000 > offlineRewardFillingTime // 满了
                && offlineRewardFillingTime > 0));
    }

    private static boolean isEnableCheckPVPClgNotify() {
        SharedPreferences prefs = MyApplication.instance
                .getPlayerPrefs();
        String token = prefs.getString(NotificationUtil.PREF_KEY_USER_TOKEN, "");
        if (android.text.TextUtils.isEmpty(token)) {
            return false;
        }

        long lastCheckTime = prefs.getLong(
                NotificationUtil.PREF_KEY_LAST_PVP_CHALLENGE_CHECK_TIME, 0);
        long lastShowTime = PrefsHelper.getLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_LAST_PVP_CHALLENGE_SHOW_TIME);
        // The lastShowTime > 0 guard means a missing stamp never blocks the check.
        if (Utility.isSameDay(System.currentTimeMillis(), lastShowTime)
                && lastShowTime > 0) {
            return false;
        }
        long timeInteval = 3600 * 1000;
        // The check must be more than 3,600,000 ms, one hour, after the last one. A missing check
        // time reads as 0, so the first check always passes.
        return (System.currentTimeMillis() - lastCheckTime
                > timeInteval);
    }

    private static boolean isEnableShowDailyTaskFinishNotify() {
        long lastShowTime = PrefsHelper.getLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW);
        if (Utility.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            return false;
        }

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        boolean isFinished = prefs.getBoolean(
                NotificationUtil.PREF_KEY_IS_TODAY_TASK_FINISHED, false);
        // This is inverted: the new-mission notification is due while today's tasks are not
        // finished. Because the flag defaults to false, it also fires when nothing was recorded.
        return !isFinished;
    }

    private static boolean isEnableShowDailyTaskRewardNotify() {
        long lastShowTime = PrefsHelper.getLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_LAST_DAILY_TASK_REWARD_NOTIFY_SHOW);
        if (Utility.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            return false;
        }

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        // This fires only when a reward was recorded as unclaimed (value 1); the default false
        // means no notification.
        return prefs.getBoolean(
                NotificationUtil.PREF_KEY_IS_TODAY_TASK_HAS_REWARD, false);
    }

}
