package com.misaza.strategy.army.receiver;

import android.content.Context;

import attribution.InstallSource;

/**
 * Stores a received install referrer as the app's install source, off the receiver's thread.
 */
class ReferrerTask extends Thread {

    private final Context context;
    private final String referrer;

    ReferrerTask(RftReceiver receiver, Context context, String referrer) {
        // Keeps the application context, so the thread holds no receiver context after onReceive.
        this.context = context.getApplicationContext();
        this.referrer = referrer;
    }

    @Override
    public void run() {
        InstallSource.setInstallSource(context, referrer);
    }
}
