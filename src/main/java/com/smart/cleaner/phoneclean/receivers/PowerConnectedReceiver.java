/*
 * Broadcast receiver that opens MainActivity on every broadcast it gets, whatever the intent's
 * action.
 */
package com.smart.cleaner.phoneclean.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.cleaner.phoneclean.ui.MainActivity;

public final class PowerConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }
}
