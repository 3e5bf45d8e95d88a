/*
 * Holds preference key names and helpers that read and write the time of the last shown
 * notification through PrefsHelper, using the MyApplication instance. Both time helpers depend on
 * MyApplication.instance: when it is null, the getter returns 0 and the recorder stores nothing.
 */
package com.misaza.strategy.army.notification;

import prefs.PrefsHelper;

import com.misaza.strategy.army.MyApplication;

import java.util.Random;

public class NotificationUtil {
    /**
     * These strings are the names under which values are stored, so renaming one means values
     * saved earlier are no longer found under it.
     */
    public static String PREF_KEY_USER_TOKEN = "usrtkn";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static String PREF_KEY_IS_HAS_LOCKING_CHEST = "islkcst";
    public static String PREF_KEY_IS_CHEST_CAN_OPEN = "iscstop";
    public static String PREF_KEY_IS_TODAY_TASK_HAS_REWARD = "istdtskrwd";
    public static String PREF_KEY_IS_TODAY_TASK_FINISHED = "istdtskfn";

    public static String PREF_KEY_OFFLINE_REWARD_NEXT_FULL_TIME = "nxtrwdfltm";
    public static String PREF_KEY_REMAIN_OFFLINE_REWARD_COINS = "lfofrwdcns";
    public static String PREF_KEY_MAX_OFFLINE_REWARD_COINS = "ofrwdmxcns";
    public static String PREF_KEY_CHEST_NEXT_OPEN_TIME = "cstnxoptm";

    public static String PREF_KEY_LAST_CHEST_OPEN_NOTIFY_SHOW = "last_chest_open_notify_show";
    public static String PREF_KEY_LAST_DAILY_TASK_FINISH_NOTIFY_SHOW = "last_daily_task_finished_notify_show";
    public static String PREF_KEY_LAST_DAILY_TASK_REWARD_NOTIFY_SHOW = "last_daily_task_rewarded_notify_show";
    public static String PREF_KEY_LAST_CHEST_UNLOCK_NOTIFY_SHOW = "last_chest_unlock_notify_show";
    public static String PREF_KEY_LAST_OFFLINE_REWARD_NOTIFY_SHOW = "last_offline_reward_notify_show";
    public static String PREF_KEY_LAST_PVP_CHALLENGE_SHOW_TIME = "last_pvp_clg_show_time";
    public static String PREF_KEY_LAST_CHALLENGE_HISTORY_SHOW_TIME = "last_clg_hty_time";
    public static String PREF_KEY_LAST_PVP_CHALLENGE_CHECK_TIME = "last_pvp_clg_ck_time";


    /**
     * Stores milliseconds since the epoch, as taken from System.currentTimeMillis.
     */
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";

    public static long getLastNotificationShowTime(){
        MyApplication app = MyApplication.instance;
        if(app == null){
            return 0;
        }

        return PrefsHelper.getLong(app, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    /**
     * Returns a value from 0 to count minus 1, so count 3 gives 0, 1 or 2. Count must be positive,
     * because Random.nextInt throws for zero or below.
     */
    public static int getRandomIndex(int count){
        Random random = new Random();
        return random.nextInt(count);
    }

    public static void recordLastNotificationShowTime() {
        MyApplication app = MyApplication.instance;
        if(app == null){
            return ;
        }

        PrefsHelper.putLong(app, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
    }

}
