/*
 * Posts the app's two notifications, a flag push and a reminder, both through show. On Android O
 * and later, show first registers the high-importance "matches" channel. It then builds an
 * auto-cancelling notification from string resources and posts it. Each kind has a fixed id that
 * is also its pending intent's request code, so showing one kind again replaces its earlier
 * notification instead of stacking a new one.
 */
package com.jalnoto.ppbukraine.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.ui.MainActivity

class NotificationCreator(private val context: Context) {

    companion object {
        const val CHANNEL_ID = "matches"
        /**
         * PushTest reads posted notifications back by these ids.
         */
        const val FLAG_NOTIFICATION_ID = 1
        const val REMINDER_NOTIFICATION_ID = 2
    }

    // Tapping it lands on the video screen, through onNewIntent when the app is already open.
    fun showFlagNotification() = show(
        FLAG_NOTIFICATION_ID,
        R.string.flag_notification_title,
        R.string.flag_notification_text,
        Intent(context, MainActivity::class.java).putExtra(MainActivity.KEY_EXTRA, MainActivity.KEY_FLAG)
    )

    fun showReminderNotification() = show(
        REMINDER_NOTIFICATION_ID,
        R.string.reminder_notification_title,
        R.string.reminder_notification_text,
        Intent(context, MainActivity::class.java)
    )

    // The id is the request code too, so the two pending intents stay apart.
    private fun show(id: Int, @StringRes title: Int, @StringRes text: Int, intent: Intent) {
        // Channels exist only from Android O, and on older versions NotificationCompat.Builder
        // ignores the channel id it is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_HIGH
            )
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(title))
            .setContentText(context.getString(text))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
