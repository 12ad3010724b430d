/*
 * Offers a one-time 500-coin reward for rating the app, paid only if a countdown started by
 * start() has fully run out when onCountdownFinished is called. On construction it either hides
 * rateView, when the reward was already given, or may show the rate dialog to users holding at
 * least 400 coins. start and onCountdownFinished share the countdown field.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app

import android.support.v7.app.AppCompatActivity
import android.view.View
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.runSafely
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.BaseActivity
import kotlinx.coroutines.*
import java.util.Random

/**
 * Handles a one-time 500-coin reward for rating; rateSuccessKey set to true marks it as given.
 */
class RateAppController(
    private val preferencesManager: PreferencesStore,
    private val coinsManager: CoinStore,
    private val dialogsManager: DialogManager,
    private val activity: AppCompatActivity,
    private val rateView: View
) {

    private val snackbarNotifier = SnackbarNotifier(activity)
    private var countdown = 10
    private var countdownJob: Job? = null

    init {
        if (!preferencesManager.get(PreferencesStore.keys.rateSuccessKey, false)) {
            if (coinsManager.coins >= 400) {
                // Prompts for a rating in 3 out of 10 cases
                val show = arrayOf(false, true, false, false, false, true, false, true, false, false)
                // nextInt(10) picks an index from 0 to 9; only indices 1, 5 and 7 hold true, so
                // the dialog shows in 3 of 10 cases.
                val position = Random().nextInt(show.size)
                if (show[position]) {
                    runSafely {
                        dialogsManager.showRateUs(
                            activity.supportFragmentManager,
                            this@RateAppController
                        )
                    }
                }
            }
        } else
            rateView.visibility = View.GONE
    }

    fun onCountdownFinished() {
        // Calling it early, for example with countdown at 4, does nothing, so no reward is paid.
        if (countdown == 0) {
            // Storing the flag makes the next construction hide rateView and skip the dialog.
            preferencesManager.put(PreferencesStore.keys.rateSuccessKey, true)
            countdown = 10
            coinsManager.addCoins(500)
            (activity as BaseActivity).updateCoinsView()
            snackbarNotifier.showCoinsAsync(500)
            rateView.visibility = View.GONE
            EventTracker.logEvent(EventTracker.rateUsEvent)
        }
    }

    private fun launchCountdown() = GlobalScope.launch {
        // Resetting lets a repeated start() begin a fresh 10-second wait, one decrement per
        // second; start() cancels the earlier countdown first.
        countdown = 10

        repeat(10) {
            delay(1000)
            countdown--
        }
    }

    fun start() {
        // Cancelling the earlier job keeps two countdowns from decrementing the same field.
        countdownJob?.cancel()
        countdownJob = launchCountdown()
    }
}
