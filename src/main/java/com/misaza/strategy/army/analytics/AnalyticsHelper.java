package com.misaza.strategy.army.analytics;

import android.content.Context;
import android.os.AsyncTask;

import com.misaza.strategy.army.MyApplication;

import app.analytics.EventDispatcher;
import app.analytics.EventRecord;
import app.net2.ApiConfig;
import channel.ChannelUtil;

/**
 * The game's own event log on the game server, beside Firebase Analytics.
 */
public class AnalyticsHelper {

    /**
     * Sends one event at once, as a single event (type 0), on a background thread.
     */
    public static void sendRealTimeEvents(String category, String action, String label) {
        final EventRecord record = new EventRecord();
        record.category = category;
        record.action = action;
        record.label = label;
        record.timestamp = System.currentTimeMillis();
        record.type = 0;
        // The record is fully filled before the task is queued, and nothing changes it afterwards.
        final Context context = MyApplication.instance;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A new dispatcher is built for each event on the pool thread, so the caller's
                // thread never waits for the send.
                new EventDispatcher(context, ApiConfig.appKey, ApiConfig.getLogUrl(),
                        ChannelUtil.getChannel(context)).log(record);
            }
        });
    }
}
