/*
 * Posts a notification inviting the user back to claim coins when this broadcast arrives and the
 * notifications setting allows it. The base receiver's onReceive runs first, and
 * preferencesManager comes from PreferenceTimeReceiver. Tapping the notification opens
 * MainActivity with the claim extra set to true.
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

class ClaimTimerFinishReceiver : PreferenceTimeReceiver()
{
    override fun onReceive(context: Context?, intent: Intent?)
    {
        super.onReceive(context, intent)

        val notificationsEnabled = preferencesManager[PreferencesStore.keys.notificationsKey, true]
        if (notificationsEnabled)
        {
            // If context is null this cast throws, so past this line the compiler treats context
            // as non-null for the calls below.
            val mNotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.putExtra("claim", true)
            // Request code 3 keeps this PendingIntent apart from the other receivers' ones to the
            // same activity, since extras alone do not make PendingIntents distinct.
            val resultPendingIntent = PendingIntent.getActivity(context, 3, resultIntent, 0)

            val mNotifyBuilder = NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Come back and claim free Coins!")
                    .setSmallIcon(R.drawable.coin_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            // Id 3 replaces any earlier claim notification instead of stacking a new one, and
            // stays clear of ids 1, 2 and 4 used by the other receivers.
            mNotificationManager.notify(3, mNotifyBuilder.build())
        }
    }
}
