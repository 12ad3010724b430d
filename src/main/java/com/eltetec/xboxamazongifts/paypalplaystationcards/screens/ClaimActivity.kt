/*
 * Lets the user claim 15 coins once every 30 minutes and shows a countdown to the next claim. The
 * stored claim time under claimTimeKey is the shared state. claim writes it as now plus 30
 * minutes, the timer coroutine reads it on every tick, and scheduleClaimAlarm sets a wake-up
 * broadcast for that same moment. Views must be bound before timerJob starts, because it writes to
 * them. Every exit path starts MainActivity and finishes this screen.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.ClaimTimerFinishReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClaimActivity : BaseActivity() {

    private val toolbarText get() = findViewCached(R.id.toolbarText) as TextView
    private val timerText get() = findViewCached(R.id.timerText) as TextView
    private val claimTimer get() = findViewCached(R.id.claimTimer) as ProgressBar

    // Refreshes the countdown, then starts itself again every 100 ms until the screen is destroyed
    private fun timerJob(): Job = GlobalScope.launch {
        // This goes negative once the claim time has passed, and also while no claim time is
        // stored, since the default is 0.
        val remains = preferencesManager.get(PreferencesStore.claimTimeKey, 0L) - timeChecker.currentTimeMillis()
        val totalSeconds = remains / 1000
        val hoursRemain = (totalSeconds / 3600).toInt()
        val minutesRemain = ((totalSeconds - hoursRemain * 3600) / 60).toInt()
        // For example, 754000 ms gives 754 s, which is 0 h, 12 min and 34 s, shown as "12:34";
        // 724 s shows "12:04". Hours are left out of the text.
        val secondsRemain = (totalSeconds - hoursRemain * 3600 - minutesRemain * 60).toInt()
        // The view updates are switched to the main thread because the coroutine runs on a
        // background dispatcher.
        withContext(Dispatchers.Main) {
            timerText.text = "$minutesRemain:${"%02d".format(secondsRemain)}"
            // Once the claim time has passed, "Ready" replaces the minutes and seconds text, which
            // would otherwise show negative values.
            if (preferencesManager.get(PreferencesStore.claimTimeKey, 0L) < timeChecker.currentTimeMillis()) {
                timerText.text = "Ready"
            }
            // Remaining time is clamped at 0 and subtracted from 1800000, so progress grows as
            // time runs out. For example, 754000 ms left gives 1046000.
            claimTimer.setProgress((1800000L - if (remains >= 0) remains else 0L).toInt())
        }
        delay(100)
        // Each tick launches a fresh coroutine instead of looping. The destroyed check is what
        // ends the chain.
        if (!isDestroyed) timerJob()
    }

    override fun onBackPressed() {
        navigateTo(false)
    }

    /**
     * Both buttons play the bounce animation first and then navigate. The offers flag records
     * which button was pressed.
     */
    @OnClick(R.id.homeBtn, R.id.freecoins)
    fun controls(v: View) =
        animationsManager.playBounce(v, {}) {
            when (v.id) {
                R.id.freecoins -> navigateTo(true)
                R.id.homeBtn -> navigateTo(false)
            }
        }

    @OnClick(R.id.claim)
    fun claim(view: View) = animationsManager.playBounce(view, {}) {
        when (view.id) {
            R.id.claim -> {
                // A claim is allowed only after the stored time has passed. The default of 0 means
                // the first claim always succeeds.
                if (preferencesManager.get(PreferencesStore.claimTimeKey, 0L) < timeChecker.currentTimeMillis()) {
                    preferencesManager.put(PreferencesStore.claimTimeKey, timeChecker.currentTimeMillis() + 1800000)
                    // The alarm is scheduled after the new time is stored, because
                    // scheduleClaimAlarm reads that time back from the preferences.
                    scheduleClaimAlarm(this, preferencesManager)
                    coinsManager.addCoins(15)
                    updateCoinsView()
                    dialogsManager.showAlert(supportFragmentManager, "Congratulations! You've been claimed 15 Coins") {
                        dataProvider?.showAd {}
                    }
                    advanceAchievement(4)

                } else {
                    // In both branches, the alert's callback shows an ad.
                    dialogsManager.showAlert(supportFragmentManager, "Not available now!") {
                        dataProvider?.showAd {}
                    }
                }
            }
        }
    }

    private fun navigateTo(offers: Boolean) {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("offers", offers)
        )
        // The screen finishes so that it does not stay behind MainActivity.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim)
        initCoinsView()
        bindViews()
        initActivityHelper()
        toolbarText.text = "Claim Coins"
        timerJob()

        // On every open while a countdown is pending, the alarm is set again to the stored claim
        // time.
        if (preferencesManager.get(PreferencesStore.claimTimeKey, 0L) > timeChecker.currentTimeMillis()) scheduleClaimAlarm(
            this,
            preferencesManager
        )
    }

    companion object {

        fun scheduleClaimAlarm(ctx: Context, prefs: PreferencesStore) {
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
            // so a new alarm replaces the earlier one.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    ctx, 0, Intent(
                        ctx,
                        ClaimTimerFinishReceiver::class.java
                    ), PendingIntent.FLAG_UPDATE_CURRENT
                )
            val alarmManager = (ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

            // From KitKat on, plain set may be delivered inexactly, so setExact is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    prefs.get(PreferencesStore.claimTimeKey, 0L),
                    pendingIntent
                )
            } else {
                // This indexed assignment is Kotlin's operator form of AlarmManager.set(type,
                // time, intent).
                alarmManager[
                    AlarmManager.RTC_WAKEUP,
                    prefs.get(PreferencesStore.claimTimeKey, 0L)
                ] = pendingIntent
            }
        }
    }
}
