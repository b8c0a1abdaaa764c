/*
 * Broadcast receiver with an empty onReceive, so deliveries to it have no effect.
 */
package com.smart.cleaner.phoneclean.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class JunkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
