package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements

import android.app.Activity
import android.widget.TextView
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore

/**
 * A second rewarded video placement, played through its own RewardedAdController, so its rewards
 * take the same way: a pending one-off video task first, coins otherwise. AchievementsManager.start
 * runs load off the main thread; refresh asks for the next video on every resume.
 */
class AchievementsListener(private val preferencesManager: PreferencesStore, private val coinsManager: CoinStore, private val adsManager: AchievementsManager)
{
    /**
     * Volatile because AchievementsManager.start runs load off the main thread, while refresh and
     * showAd read the field on the UI thread.
     */
    @Volatile
    private var rewardedAd: RewardedAdController? = null

    fun load(activity: Activity) {
        // Each call builds a new controller and replaces the one before.
        rewardedAd = RewardedAdController(coinsManager, preferencesManager, activity, adsManager)
    }

    fun refresh(activity: Activity) {
        // Does nothing until load has set a controller.
        rewardedAd?.let { RewardedAdController.requestNextAd(it) }
    }

    /**
     * False until load has run, or while no video is loaded. The view gets the new balance after a
     * coin reward.
     */
    fun showAd(coinsView: TextView): Boolean = rewardedAd?.showAd(coinsView) ?: false
}
