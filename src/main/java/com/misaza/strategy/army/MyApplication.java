package com.misaza.strategy.army;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The preferences file Unity's PlayerPrefs write to, shared with the game.
     */
    public SharedPreferences getPlayerPrefs() {
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
    }
}
