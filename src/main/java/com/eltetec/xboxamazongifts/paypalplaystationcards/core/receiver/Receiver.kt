/*
 * Handles the recurring gift broadcast: it posts a gift-ready notification and then re-arms itself
 * for two hours later, storing that time under giftTimeKey. The base receiver's onReceive runs
 * first, and both preferencesManager and timeChecker come from PreferenceTimeReceiver. The alarm
 * targets this same class, so each firing schedules the next one while notifications stay enabled.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity

class Receiver : PreferenceTimeReceiver()
{
    // Stores the next gift time and sets this receiver to fire again in two hours
    private fun scheduleNextNotification(context: Context)
    {
        // 1000 * 60 * 60 * 2 is 7,200,000 ms. For example, a current time of 1,000,000 stores
        // 7,201,000.
        val time = timeChecker.currentTimeMillis() + 1000 * 60 * 60 * 2
        preferencesManager.put(PreferencesStore.keys.giftTimeKey, time)

        val notificationIntent = Intent(context, Receiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so the
        // alarm set below replaces any pending one instead of adding another.
        val finalIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // From KitKat on, set() may be delayed and batched, so setExact is used there to keep the
        // two-hour interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // currentTimeMillis is called again here, so the alarm time can be a few milliseconds
            // later than the stored gift time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeChecker.currentTimeMillis() + 1000 * 60 * 60 * 2, finalIntent)
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeChecker.currentTimeMillis() + 1000 * 60 * 60 * 2, finalIntent)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?)
    {
        super.onReceive(context, intent)
        val notificationsEnabled = preferencesManager[PreferencesStore.keys.notificationsKey, true]
        if (notificationsEnabled)
        {
            val mNotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.putExtra("notification", true)
            val resultPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, 0)

            val mNotifyBuilder = NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Yor gift is ready! Get your free bonus Coins!")
                    .setSmallIcon(R.drawable.coin_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            mNotificationManager.notify(1, mNotifyBuilder.build())

            // Rescheduling sits inside the enabled branch. With notifications off, this firing
            // stores no new gift time and sets no further alarm.
            scheduleNextNotification(context)
        }
    }
}
