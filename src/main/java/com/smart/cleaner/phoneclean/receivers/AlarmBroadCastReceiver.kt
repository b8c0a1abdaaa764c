/*
 * Posts a single notification whenever this receiver gets a broadcast, and tapping that
 * notification opens SplashActivity on a new task back stack. On Android O and later it also
 * registers the notification channel with the default notification sound before posting, so the
 * channel ID set on the builder points to a real channel.
 */
package com.smart.cleaner.phoneclean.receivers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import com.smart.cleaner.phoneclean.R
import com.smart.cleaner.phoneclean.ui.splash.SplashActivity

class AlarmBroadCastReceiver : BroadcastReceiver() {
    companion object {
      /**
       * This ID is used both on the builder and when creating the channel, and the two must match
       * for the notification to appear on Android O and later.
       */
      private  val CHANNEL_ID = "com.booster.channel"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The incoming broadcast intent's contents are never read, so the tap target is always
        // SplashActivity.
        val intent = Intent(context, SplashActivity::class.java)
        val pendingIntent: PendingIntent
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)
        // FLAG_IMMUTABLE exists only from API 23. Below that, FLAG_UPDATE_CURRENT is used, which
        // refreshes any existing pending intent with request code 0 instead of creating a second
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
        } else {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification: Notification?
        val builder = Notification.Builder(context)
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel has to be set before the notification is built
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }
        notification = builder.setContentTitle(context.getString(R.string.title_notefication))
            .setContentText(context.getString(R.string.detail_notification))
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setContentIntent(pendingIntent).build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose ID already exists is allowed. The system keeps the importance
        // and sound the user already has, so changing them here does not reach existing installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID, context.getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.setSound(
                alarmSound, AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The fixed ID 0 means each broadcast replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(0, notification)

    }
}
