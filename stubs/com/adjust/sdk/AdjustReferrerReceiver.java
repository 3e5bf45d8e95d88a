// Stand-in for Adjust's install referrer receiver (an attribution service), which can't be had
// here: it keeps and logs each intent it is handed.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdjustReferrerReceiver extends BroadcastReceiver {

    public static final List<Intent> received = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        received.add(intent);
        Log.i("Adjust", "referrer " + intent.getStringExtra("referrer"));
    }
}
