/*
 * Declares a broadcast receiver whose constructor and onReceive bodies are empty, so any broadcast
 * delivered to it returns without effect.
 */
package com.dravimex.deliver.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartGeneralSyncingBroadcast extends BroadcastReceiver {

    public StartGeneralSyncingBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
