/*
 * Broadcast receiver that reads the encoded scheme-specific part of the intent's data URI and
 * discards it.
 */
package com.smart.cleaner.phoneclean.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getData().getEncodedSchemeSpecificPart();
    }
}
