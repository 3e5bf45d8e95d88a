package com.misaza.strategy.army;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import app.analytics.DeviceInfoUtil;

public class UnityPlayerActivity extends Activity {

    public static UnityPlayerActivity sPlayerActivity;
    public static boolean mIsRunning;
    public static boolean mWakeUpBackground;

    protected UnityPlayer mUnityPlayer;

    /**
     * The user id the game stored, or "" before it has stored one.
     */
    public static String getUserId_2() {
        return DeviceInfoUtil.getUserId(MyApplication.instance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sPlayerActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
    }
}
