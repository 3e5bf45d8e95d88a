package com.misaza.strategy.army.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.misaza.strategy.army.model.LevelRecord;

/**
 * The level data fetched from the game server, kept by level index.
 */
public class LevelDataService {

    private final SharedPreferences prefs;

    public LevelDataService(Context context) {
        // One preferences file holds all levels, each under its level number as text, e.g. "3".
        prefs = context.getSharedPreferences("level_data", Context.MODE_PRIVATE);
    }

    /** Null when the level was never fetched. */
    public LevelRecord getLevel(String level) {
        String data = prefs.getString(level, null);
        return data != null ? new LevelRecord(data) : null;
    }

    public void saveLevel(String level, String data) {
        // apply() writes to disk in the background. getLevel sees the new value at once.
        prefs.edit().putString(level, data).apply();
    }
}
