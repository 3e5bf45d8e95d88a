/*
 * Handles the Play install-referrer broadcast once per process: it saves the referrer, starts
 * ReferrerTask and ReferrerWorker, then forwards the intent to Adjust's receiver.
 */
package com.misaza.strategy.army.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.adjust.sdk.AdjustReferrerReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RftReceiver extends BroadcastReceiver {
  private Handler handler = new Handler();
  /**
   * Static, so it is shared by every instance and resets only when the process restarts.
   */
  public static boolean referrerHandled = false;

  private void runAsync(final Context context) {
    // A new cached pool is made on each call.
    ExecutorService executor = Executors.newCachedThreadPool();
    executor.execute(new ReferrerWorker(this, context));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
      // The flag is set before the referrer is checked, so a later broadcast is ignored even when
      // the first carried no referrer.
      if (referrerHandled) return; else referrerHandled = true;
      String currentReferrer = intent.getStringExtra("referrer");
      // An empty or missing referrer returns here, so Adjust never receives that intent.
      if (TextUtils.isEmpty(currentReferrer)) return;
      new ReferrerTask(this, context, currentReferrer).start();
      PreferenceManager.getDefaultSharedPreferences(context).edit()
              .putString("INSTALL_REFERRER_BACKUP", currentReferrer).apply();
      runAsync(context);
      AdjustReferrerReceiver adjustReferrerReceiver = new AdjustReferrerReceiver();
      adjustReferrerReceiver.onReceive(context, intent);
    }
  }
}
