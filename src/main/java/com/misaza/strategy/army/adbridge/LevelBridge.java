/*
 * Static entry points for game level data, each taking its context from the application singleton.
 * Stored level records come from LevelDataService, and background fetches go through
 * LevelDataRequestTask. Level replacement is decided by the "level_replace" object in the running
 * activity's config JSON.
 */
package com.misaza.strategy.army.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.model.LevelRecord;
import com.misaza.strategy.army.service.LevelDataService;

import org.json.JSONObject;

import prefs.PrefsHelper;

public class LevelBridge {

    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    /**
     * Looks the record up by the index as a decimal string and returns an empty string, never
     * null, when none is stored.
     */
    public static String getLevelData(int levelindex) {
        LevelRecord record = new LevelDataService(getContext()).getLevel(String.valueOf(levelindex));
        return record != null ? record.getData() : "";
    }

    public static boolean isReplaceLevel(int levelindex) {
        try {
            JSONObject json =new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString).optJSONObject("level_replace");
            if (json == null) return false;
            int enable = json.optInt("enable");
            int start_level = json.optInt("start_level", 0);
            int interval = json.optInt("interval", 0);
            int remainder = json.optInt("remainder", 0);
            // With start_level 10, interval 5 and remainder 0, levels 10, 15 and 20 match, while
            // 12 does not. A missing object, bad JSON or a null config ends in false.
            if ((enable > 0) && (interval > 0) && (levelindex >= start_level) && (levelindex % interval == remainder)) {
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    public static boolean isTestLevel() {
        String versionId = PrefsHelper.getString(getContext(), "lvl_version_id");
        // Lowercasing makes any version id holding "t" or "T" count as a test level.
        return (!TextUtils.isEmpty(versionId)) && (versionId.toLowerCase().contains("t"));
    }

    public static void requestLevelData(int levelindex) {
       new LevelDataRequestTask(levelindex).executeTask(new Void[0]);
    }

    public static void reqLevelCf(){
    }

    public static String getLevelInfo(int xsum, int ysum, int levelindex) {
        return "";
    }
}
