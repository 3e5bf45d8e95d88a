/*
 * Reads the install referrer kept under INSTALL_REFERRER_BACKUP in the default preferences and
 * sends it as a "referrer"/"install" event. The receiver argument is not kept.
 */
package com.misaza.strategy.army.receiver;

import android.content.Context;
import android.preference.PreferenceManager;

import com.misaza.strategy.army.analytics.AnalyticsHelper;

/**
 * Reports the install referrer RftReceiver kept to the game server's event log.
 */
class ReferrerWorker implements Runnable {

    private final Context context;

    ReferrerWorker(RftReceiver receiver, Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        // Before any referrer has been stored this is "", and that empty label is still sent.
        String referrer = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("INSTALL_REFERRER_BACKUP", "");
        AnalyticsHelper.sendRealTimeEvents("referrer", "install", referrer);
    }
}
