/*
 * Posts a notification saying Hot Slots is ready again whenever the broadcast fires and
 * notifications are enabled. The base class's onReceive runs first, then the setting is read from
 * the inherited preferencesManager with true passed as the second argument. Tapping opens
 * MainActivity with the slots extra set to true.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.app.NotificationCompat

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity

class SlotsCooldownReceiver : PreferenceTimeReceiver()
{
    override fun onReceive(context: Context?, intent: Intent?)
    {
        super.onReceive(context, intent)

        val notificationsEnabled = preferencesManager[PreferencesStore.keys.notificationsKey, true]
        if (notificationsEnabled)
        {
            val mNotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.putExtra("slots", true)
            // Request code 4 keeps this PendingIntent separate from those of the gift, roulette
            // and claim receivers, which all point at MainActivity.
            val resultPendingIntent = PendingIntent.getActivity(context, 4, resultIntent, 0)

            val mNotifyBuilder = NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("It's time to play Hot Slots again! Game is ready!")
                    .setSmallIcon(R.drawable.coin_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            // Id 4 means a repeat firing replaces the previous slots notification rather than
            // stacking a new one.
            mNotificationManager.notify(4, mNotifyBuilder.build())
        }
    }
}
